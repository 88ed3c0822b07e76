/*
 * Screen for moving a verified account to a new phone number. The user types a new phone, requests
 * a code through the presenter, and then submits the new phone and code. The submission also
 * carries the old phone and old code that were passed in through newInstance. The text watcher
 * recolours the get-code button as the phone field becomes valid or invalid. The two close buttons
 * and the back key all return to the game. Presenter results arrive in onRequestResult.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTextWatcher;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.alt.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FragmentBindNewPhone extends CommonAllBaseFragment implements SDKTextWatcher.TextWatcherNext {

    private Button yzx_top_guest_phone_bind_code_get;
    private EditText yzx_top_guest_phone_bind_code;
    private ImageView yzx_top_guest_phone_bind_code_close;
    private Button yzx_top_guest_phone_bind_code_submit;
    private EditText yzx_top_guest_phone_bind_phone;
    private ImageView yzx_top_guest_phone_bind_code_close_back;

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_bind_phone_new", "layout");
    }

    @Override
    public boolean onBackPressedSupport() {
        // inGame runs first, and the method then reports false to its caller.
        SDKTools.inGame(_mActivity);
        return false;
    }

    /**
     * The old phone and code are stored under "Phone" and "Code", and the submit handler reads
     * them back under those same keys.
     */
    public static FragmentBindNewPhone newInstance(String phone,String code) {
        Bundle bundle = new Bundle();
        bundle.putString("Phone", phone);
        bundle.putString("Code", code);
        FragmentBindNewPhone fragmentBindNewPhone = new FragmentBindNewPhone();
        fragmentBindNewPhone.setArguments(bundle);
        return fragmentBindNewPhone;
    }

    @Override
    public void setUpView(View view) {
        yzx_top_guest_phone_bind_code_get = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code_get"));
        yzx_top_guest_phone_bind_phone = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_phone"));
        yzx_top_guest_phone_bind_code = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code"));
        yzx_top_guest_phone_bind_code_submit = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code_submit"));
        yzx_top_guest_phone_bind_code_close = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code_close"));
        yzx_top_guest_phone_bind_code_close_back = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code_close_back"));
        yzx_top_guest_phone_bind_phone.addTextChangedListener(new SDKTextWatcher(this));
    }

    @Override
    public void setUpData() {
        yzx_top_guest_phone_bind_code_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only check is a length of exactly 11 characters; the characters themselves
                // are not checked. A 10-character entry is rejected with a toast before any
                // request is made.
                if (TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString())
                        || yzx_top_guest_phone_bind_phone.getEditableText().toString().length() != 11) {
                    InfoAltManager.showToast("请输入正确的手机号");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // The request carries the fixed type value 4, the current session token and the
                // new phone.
                params.put("type", 4);
                params.put("token", TopManager.getInstance().getToken().getToken());
                params.put("phone", yzx_top_guest_phone_bind_phone.getEditableText().toString());
                getPresneter().topGetCode(params);
            }
        });
        yzx_top_guest_phone_bind_code_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString())
                        || yzx_top_guest_phone_bind_phone.getEditableText().toString().length() != 11) {
                    InfoAltManager.showToast("请输入正确的手机号");
                    return;
                } else if (TextUtils.isEmpty(yzx_top_guest_phone_bind_code.getEditableText().toString())
                        || yzx_top_guest_phone_bind_code.getEditableText().toString().length() != 6) {
                    InfoAltManager.showToast("请输入验证码");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // The new phone and code go under newphone and newcode. The old pair from the
                // arguments goes under phone and code.
                params.put("newcode", yzx_top_guest_phone_bind_code.getEditableText().toString());
                params.put("token", TopManager.getInstance().getToken().getToken());
                params.put("newphone", yzx_top_guest_phone_bind_phone.getEditableText().toString());
                params.put("phone", getArguments().getString("Phone"));
                params.put("code", getArguments().getString("Code"));
                getPresneter().topBindPhoneAgain(params);
            }
        });

        yzx_top_guest_phone_bind_code_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKTools.inGame(_mActivity);
            }
        });

        yzx_top_guest_phone_bind_code_close_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKTools.inGame(_mActivity);
            }
        });
    }

    @Override
    public void onRequestResult(String action, String result) {
        // Any action other than RESULT_GET_PHONE_CODE is treated as a successful bind and returns
        // to the game.
        if (action.equals("RESULT_GET_PHONE_CODE")) {
            ToastUtil.showAtCenter("验证码发送成功");
        } else {
            ToastUtil.showAtCenter("手机号绑定成功");
            SDKTools.inGame(_mActivity);
        }
    }

    @Override
    public void showStatus(Object action) {

    }

    /**
     * Called by SDKTextWatcher when the phone text changes. It uses the same 11-character rule to
     * pick the gray or the normal drawable. It only changes how the button looks; the click
     * handler still checks the input itself.
     */
    @Override
    public void changeNext() {
        if (TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString())
                || yzx_top_guest_phone_bind_phone.getEditableText().toString().length() != 11) {
            yzx_top_guest_phone_bind_code_get.setBackgroundResource(SDKRes.getResId(_mActivity,
                    "yzx_round_back_gray_right", "drawable"));
        } else {
            yzx_top_guest_phone_bind_code_get.setBackgroundResource(SDKRes.getResId(_mActivity, "yzx_round_button_right", "drawable"));
        }
    }
}
