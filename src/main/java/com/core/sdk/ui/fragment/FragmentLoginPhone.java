/*
 * Signs a player in with a phone number and a six-character SMS code, pre-filling the number last
 * used in a successful login. The code button asks the presenter to send a code, and once
 * onRequestResult reports RESULT_GET_PHONE_CODE a 60-second CountDownTimer locks it; the submit
 * button sends phone, code and ostype to topPhoneLogin. changeNext, the TextWatcherNext callback,
 * styles the code button and the phone field's hook icon by whether the number has 11 characters.
 * Other buttons switch to account login or obtain a random account, and onDestroy stops the
 * running timer.
 */
package com.core.sdk.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.GuestBean;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTextWatcher;
import com.core.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class FragmentLoginPhone extends CommonAllBaseFragment implements SDKTextWatcher.TextWatcherNext {
    private EditText yzx_top_account_phone_to_code;
    private TextView yzx_top_account_phone_to_code_get;
    private Button yzx_top_account_phone_to_submit;
    private EditText yzx_top_account_to_name;
    private TextView yzx_top_account_to_account;
    private TextView yzx_top_account_to_register;
    /**
     * Holds the latest countdown so onDestroy can cancel it; null until a code has been sent.
     */
    private CountDownTimer timer;


    public static FragmentLoginPhone newInstance() {
        Bundle args = new Bundle();
        FragmentLoginPhone fragment = new FragmentLoginPhone();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId(_mActivity,"yzx_top_fragment_login_account_phone_code");
    }

    @Override
    public void setUpView(View view) {
        yzx_top_account_phone_to_code = (EditText) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_phone_to_code"));
        yzx_top_account_to_name = (EditText) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_to_name"));
        // Defaults to an empty string when no phone was stored, leaving the field blank.
        String phone = (String) SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_LOGIN_USER_PHONE, "");
        yzx_top_account_to_name.setText(phone);
        yzx_top_account_phone_to_submit = (Button) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_phone_to_submit"));
        yzx_top_account_phone_to_code_get = (TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_phone_to_code_get"));
        yzx_top_account_to_account = (TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_to_account"));
        yzx_top_account_to_register = (TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_to_register"));

        // The watcher is given this fragment as its TextWatcherNext, tying edits of the phone
        // field to changeNext.
        yzx_top_account_to_name.addTextChangedListener(new SDKTextWatcher(this));
        // Without SDK config the register button stays visible; the early return skips only the
        // hiding step below.
        if (TopManager.getInstance().getSDKConfig() == null) {
            return;
        }
        if (TopManager.getInstance().getSDKConfig().getData().getClose_random_account() == 1) {
            yzx_top_account_to_register.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUpData() {
        yzx_top_account_to_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the config and topappconfig are null-checked before getIsopenauthorize; a
                // loaded config with isopenauthorize equal to 1 leads to FragmentBoxLogin, and
                // every other case, including no config, asks the presenter for a random account.
                if (TopManager.getInstance().getSDKConfig() != null
                        && TopManager.getInstance().getSDKConfig().getData().getTopappconfig() != null
                        && TopManager.getInstance().getSDKConfig().getData().getTopappconfig()
                                .getIsopenauthorize() == 1) {
                    start(FragmentBoxLogin.newInstance(null));

                } else {
                    getPresneter().randomAccount();
                }
            }
        });
        yzx_top_account_to_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(FragmentLoginAccount.newInstance());
            }
        });
        yzx_top_account_phone_to_code_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number counts as valid at exactly 11 characters, the same test changeNext uses
                // for styling; the request then carries type 5 with the phone.
                if (TextUtils.isEmpty(yzx_top_account_to_name.getEditableText().toString()) || (yzx_top_account_to_name
                        .getEditableText().toString().length() != 11)) {
                    InfoAltManager.showToast("请输入正确的手机号");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("type", 5);
                map.put("phone", yzx_top_account_to_name.getEditableText().toString());
                getPresneter().topGetCode(map);
            }
        });
        yzx_top_account_phone_to_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(yzx_top_account_to_name.getEditableText().toString()) || (yzx_top_account_to_name
                        .getEditableText().toString().length() != 11)) {
                    InfoAltManager.showToast("请输入正确的手机号");
                    return;
                }
                // The code must be exactly 6 characters; anything else, including empty, shows the
                // enter-code toast.
                if (TextUtils.isEmpty(yzx_top_account_phone_to_code.getEditableText
                        ().toString()) || (yzx_top_account_phone_to_code.getEditableText()
                        .toString().length() != 6)) {
                    InfoAltManager.showToast("请输入验证码");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("code", yzx_top_account_phone_to_code.getEditableText().toString());
                map.put("ostype", "android");
                map.put("phone", yzx_top_account_to_name.getEditableText().toString());
                getPresneter().topPhoneLogin(map);
            }
        });
    }



    @Override
    public void onRequestResult(String whereCall, String msg) {
        if (whereCall.equals("RESULT_GET_PHONE_CODE")) {
            InfoAltManager.showToast("验证码发送成功,请注意查收");
            // Counts 60000 ms down in 1000 ms steps, showing whole seconds left, e.g. 59000 ms
            // remaining shows "59s".
            timer = new CountDownTimer(60 * 1000, 1000) {
                // Every tick disables the button and reapplies the gray background, so a
                // changeNext call from typing during the countdown only lasts until the next tick.
                public void onTick(long millisUntilFinished) {
                    yzx_top_account_phone_to_code_get.setEnabled(false);
                    yzx_top_account_phone_to_code_get.setText((millisUntilFinished / 1000) + "s");
                    yzx_top_account_phone_to_code_get.setTextColor(Color.parseColor("#000000"));
                    yzx_top_account_phone_to_code_get.setBackgroundResource(SDKRes.getResId(_mActivity,"yzx_round_back_gray_right", "drawable"));
                }

                // Re-enables the button and calls changeNext so its background matches the current
                // phone field again, since the ticks left it gray.
                public void onFinish() {
                    yzx_top_account_phone_to_code_get.setEnabled(true);
                    yzx_top_account_phone_to_code_get.setText("获取验证码");
                    yzx_top_account_phone_to_code_get.setTextColor(Color.parseColor("#000000"));
                    changeNext();
                }
            }.start();
        }
        // Storing the number makes setUpView pre-fill it next time; the token is saved before
        // chekAuth runs.
        if (whereCall.equals("RESULT_ACCOUNT_PHONE")) {
            TopUserBean bean = SDKGsonUtil.GsonToBean(msg, TopUserBean.class);
            SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_LOGIN_USER_PHONE, yzx_top_account_to_name
                    .getEditableText
                    ().toString());
            TopManager.getInstance().saveUserToken(bean);
            SDKTools.chekAuth(_mActivity,getSupportDelegate());
        }
        // As on the account screen, any exception while reading the guest data shows an error
        // dialog instead of opening FragmentRegisterTop.
        if (whereCall.equals("RESULT_RANDOMACCOUNT")) {
            try {
                GuestBean bean = SDKGsonUtil.GsonToBean(msg, GuestBean.class);
                start(FragmentRegisterTop.newInstance(bean.getData()
                        .getUsername(), bean.getData().getPassword(), null));
            } catch (Exception e) {
                e.printStackTrace();
                InfoAltManager.showDialog(_mActivity, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }
    }

    @Override
    public void showStatus(Object data) {

    }

    @Override
    public void changeNext() {

        // Valid means non-empty with exactly 11 characters: the code button then gets the active
        // background and the field a left hook icon; otherwise gray and no icons.
        if (!TextUtils.isEmpty(yzx_top_account_to_name.getEditableText().toString()) && (yzx_top_account_to_name.getEditableText()
                .toString().length() == 11)) {
            yzx_top_account_phone_to_code_get.setBackgroundResource(SDKRes.getResId(_mActivity,"yzx_round_button_right", "drawable"));
            Drawable leftDrawable = getResources().getDrawable(SDKRes.getResId(_mActivity,"icon_yzx_top_hook1", "drawable"));
            yzx_top_account_to_name.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,null,null,null);
        } else {
            yzx_top_account_phone_to_code_get.setBackgroundResource(SDKRes.getResId(_mActivity,"yzx_round_back_gray_right", "drawable"));
            yzx_top_account_to_name.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the views after the fragment is destroyed; only the
        // most recently created timer is referenced here.
        if (timer != null) {
            timer.cancel();
        }
    }
}
