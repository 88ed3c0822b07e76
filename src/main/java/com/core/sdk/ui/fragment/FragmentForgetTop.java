/*
 * Drives the SMS-verified first step of a password reset or change: the user enters a phone
 * number, requests a code, then submits the phone and a six-character code for checking. The type
 * argument is read from the arguments in setUpView. It picks the title and whether back pops this
 * fragment or finishes the activity, and it is passed on to FragmentForgetNewPw. Requests go
 * through the presenter, and replies come back to onRequestResult by tag. A sent code starts a
 * 60-second countdown on the get-code view, and a checked code with status 1 opens the next step.
 * changeNext keeps the get-code background in step with whether the phone field holds 11
 * characters.
 */
package com.core.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.SMMCodeModule;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTextWatcher;

import java.util.HashMap;
import java.util.Map;

public class FragmentForgetTop extends CommonAllBaseFragment implements SDKTextWatcher.TextWatcherNext {
    /**
     * Compared with "1" to choose the title and the back behaviour, and forwarded unchanged to the
     * new-password step.
     */
    String type;

    /**
     * 手机号
     */
    private EditText yzx_top_guest_phone_forget_phone;
    /**
     * 验证码
     */
    private EditText yzx_top_account_forget_submit_code;
    /**
     * 验证码获取
     */
    private TextView yzx_top_account_forget_submit_code_get;
    /**
     * 提交
     */
    private Button yzx_top_account_forget_submit;
    /**
     * 返回
     */
    private TextView yzx_top_account_forget_back;
    /**
     * Countdown started after a code is sent; held in a field so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    /**
     * Stores type in the arguments so setUpView can read it back; type must be non-null because it
     * is compared with equals.
     */
    public static FragmentForgetTop newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(SDKEntity.KEY_TYPE, type);
        FragmentForgetTop fragment = new FragmentForgetTop();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_forget", "layout");
    }

    @Override
    public void setUpView(View view) {
        // The listeners in setUpData use type and the views found here, so this method has to run
        // before them.
        type = getArguments().getString(SDKEntity.KEY_TYPE);
        yzx_top_guest_phone_forget_phone = ((EditText) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_forget_phone")));
        yzx_top_account_forget_submit_code = ((EditText) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_forget_submit_code")));
        yzx_top_account_forget_submit_code_get = ((TextView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_forget_submit_code_get")));
        yzx_top_account_forget_submit = ((Button) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_forget_submit")));
        yzx_top_account_forget_back = ((TextView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_forget_back")));
        // SDKTextWatcher is handed this fragment as its TextWatcherNext, so edits to the phone
        // field can reach changeNext.
        yzx_top_guest_phone_forget_phone.addTextChangedListener(new SDKTextWatcher(this));
        if (type.equals("1")) {
            yzx_top_account_forget_back.setText("忘记密码");
        } else {
            yzx_top_account_forget_back.setText("修改密码");
        }

    }

    @Override
    public void setUpData() {
        // With type "1" back only pops this fragment; with any other type it closes the whole
        // activity.
        yzx_top_account_forget_back.setOnClickListener(v -> {
            if (type.equals("1")) {
                pop();
            } else {
                _mActivity.finish();
            }
        });
        //短信验证码
        yzx_top_account_forget_submit_code_get.setOnClickListener(v -> {
            // The phone is checked only for being non-empty with exactly 11 characters, not for
            // digits; "1380013800" has 10 characters and gets the toast.
            if (!TextUtils.isEmpty(yzx_top_guest_phone_forget_phone.getEditableText().toString())
                    && yzx_top_guest_phone_forget_phone.getEditableText().toString().length() == 11) {
                Map<String, Object> map = new HashMap<>();
                // The code request carries type 2 and the phone; the reply is handled in
                // onRequestResult.
                map.put("type", 2);
                map.put("phone", yzx_top_guest_phone_forget_phone.getEditableText().toString());
                getPresneter().topGetCode(map);
            } else {
                InfoAltManager.showToast("请输入正确的手机号");
            }
        });
        //校验验证码
        yzx_top_account_forget_submit.setOnClickListener(v -> {
            // The phone is checked first; the code must then have exactly 6 characters, so "12345"
            // shows the enter-code toast.
            if (!TextUtils.isEmpty(yzx_top_guest_phone_forget_phone.getEditableText().toString())
                    && yzx_top_guest_phone_forget_phone.getEditableText().toString().length() == 11) {
                if (!TextUtils.isEmpty(yzx_top_account_forget_submit_code.getEditableText().toString())
                        && yzx_top_account_forget_submit_code.getEditableText().toString().length() == 6) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("phone", yzx_top_guest_phone_forget_phone.getEditableText().toString());
                    map.put("code", yzx_top_account_forget_submit_code.getEditableText().toString());
                    map.put("type", "2");
                    getPresneter().topCheckCode(map);
                } else {
                    InfoAltManager.showToast("请输入验证码");
                }
            } else {
                InfoAltManager.showToast("请输入正确的手机号");
            }
        });
    }


    @Override
    public void onRequestResult(String requestTag, String result) {
        // Two separate if checks on the tag; a reply whose tag matches neither is ignored.
        if (requestTag.equals("RESULT_GET_PHONE_CODE")) {
            InfoAltManager.showToast("验证码发送成功,请注意查收");
            // 60000 ms in total with a tick each 1000 ms; the label uses integer division, so
            // 59999 ms left shows "59s".
            timer = new CountDownTimer(60000, 1000) {
                //单位毫秒
                @Override
                public void onTick(long millisUntilFinished) {
                    // Disabled on each tick so no new code can be requested until the countdown
                    // ends.
                    yzx_top_account_forget_submit_code_get.setEnabled(false);
                    yzx_top_account_forget_submit_code_get.setText(millisUntilFinished / 1000 + "s");
                    yzx_top_account_forget_submit_code_get.setTextColor(Color.parseColor("#000000"));
                    yzx_top_account_forget_submit_code_get.setBackgroundResource(SDKRes.getResId(_mActivity, "yzx_round_back_gray_right", "drawable"));
                }

                @Override
                public void onFinish() {
                    yzx_top_account_forget_submit_code_get.setEnabled(true);
                    yzx_top_account_forget_submit_code_get.setText("获取验证码");
                    yzx_top_account_forget_submit_code_get.setTextColor(Color.parseColor("#000000"));
                    // onTick left the gray background, so changeNext picks the background again
                    // from the phone text as it stands now.
                    changeNext();
                }
            }.start();
        }
        if (requestTag.equals("RESULT_ACCOUNT_FORGET_CHCK")) {
            SMMCodeModule forget_checkCode = SDKGsonUtil.GsonToBean(result, SMMCodeModule.class);
            // Only status 1 moves on; any other status shows the error toast and leaves the screen
            // as it is.
            if (forget_checkCode.getData().getStatus() == 1) {
                // The phone and code are read from the fields when the response arrives. They are
                // passed with this screen's type to the new-password step.
                start(FragmentForgetNewPw.newInstance(yzx_top_guest_phone_forget_phone.getEditableText().toString(),
                        yzx_top_account_forget_submit_code.getEditableText().toString(),
                        type));
            } else {
                InfoAltManager.showToast("验证码错误,请稍后再试");
            }
        }
    }


    @Override
    public void changeNext() {
        // Same 11-character rule as the click handlers: a valid length gets the active background,
        // any other length gets the gray one.
        if (!TextUtils.isEmpty(yzx_top_guest_phone_forget_phone.getEditableText().toString())
                && yzx_top_guest_phone_forget_phone.getEditableText().toString().length() == 11) {
            yzx_top_account_forget_submit_code_get.setBackgroundResource(SDKRes.getResId(_mActivity, "yzx_round_button_right", "drawable"));
        } else {
            yzx_top_account_forget_submit_code_get.setBackgroundResource(SDKRes.getResId(_mActivity, "yzx_round_back_gray_right", "drawable"));
        }
    }

    @Override
    public void showStatus(Object object) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching this fragment's views after it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

}
