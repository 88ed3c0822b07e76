/*
 * Runs the first step of changing a bound phone: the user proves ownership of the current number
 * with an SMS code. The "get code" button sends type 3, the session token and the phone to the
 * presenter's topGetCode. Submit sends the code, type 3 and the phone to topCheckCode. Both
 * replies come back through onRequestResult. There, RESULT_GET_PHONE_CODE shows a toast, and any
 * other tag moves on to FragmentBindNewPhone. setUpData attaches listeners to views that setUpView
 * looks up, so setUpView must run first. A text watcher calls changeNext on each phone edit to
 * restyle the get-code button.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTextWatcher;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.alt.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FragmentGuestUnBindPhone extends CommonAllBaseFragment implements SDKTextWatcher.TextWatcherNext {

    public static FragmentGuestUnBindPhone newInstance() {
        Bundle args = new Bundle();
        FragmentGuestUnBindPhone fragment = new FragmentGuestUnBindPhone();
        fragment.setArguments(args);
        return fragment;
    }

    private TextView yzx_top_guest_ver_close_back;
    private EditText yzx_top_guest_phone_bind_phone;
    private EditText yzx_top_guest_phone_bind_code;
    private Button yzx_top_guest_phone_bind_code_get;
    private Button yzx_top_guest_phone_bind_code_submit;
    private ImageView yzx_top_guest_phone_bind_code_close;
    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_unbind_phone", "layout");
    }

    /**
     * A back press exits to the game and returns false, so the press is not reported as consumed
     * here.
     */
    @Override
    public boolean onBackPressedSupport() {
        SDKTools.inGame(_mActivity);
        return false;
    }

    @Override
    public void setUpView(View view) {
        yzx_top_guest_phone_bind_code_get = (Button) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code_get"));
        yzx_top_guest_phone_bind_phone = (EditText) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_phone"));
        yzx_top_guest_phone_bind_code = (EditText) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code"));
        yzx_top_guest_phone_bind_code_submit = (Button) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code_submit"));
        yzx_top_guest_phone_bind_code_close = (ImageView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code_close"));
        yzx_top_guest_ver_close_back = (TextView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_ver_close_back"));

        // Registers this fragment as the TextWatcherNext, so edits to the phone field drive
        // changeNext.
        yzx_top_guest_phone_bind_phone.addTextChangedListener(new SDKTextWatcher(this));
    }

    @Override
    public void setUpData() {
        yzx_top_guest_phone_bind_code_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone check is only on length: any 11-character text passes. For example,
                // "13800000000" sends the request, while a 10-character entry shows the
                // wrong-number toast instead.
                if ((!TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString())) && (yzx_top_guest_phone_bind_phone.getEditableText().toString().length() == 11)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", 3);
                    // Assumes TopManager already holds a token. The later check request does not
                    // include one.
                    map.put("token", TopManager.getInstance().getToken().getToken());
                    map.put("phone", yzx_top_guest_phone_bind_phone.getEditableText().toString());
                    getPresneter().topGetCode(map);
                } else {
                    InfoAltManager.showToast("请输入正确的手机号");
                }
            }
        });
        yzx_top_guest_phone_bind_code_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((!TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString())) && (yzx_top_guest_phone_bind_phone.getEditableText().toString().length() == 11)) {
                    // The phone is validated first, so a bad phone reports the phone error even
                    // when the code is also wrong. The code must be exactly 6 characters.
                    if ((!TextUtils.isEmpty(yzx_top_guest_phone_bind_code.getEditableText().toString())) && (yzx_top_guest_phone_bind_code.getEditableText().toString().length() == 6)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", yzx_top_guest_phone_bind_code.getEditableText().toString());
                        map.put("type", 3);
                        map.put("phone", yzx_top_guest_phone_bind_phone.getEditableText().toString());
                        getPresneter().topCheckCode(map);
                    }else{
                        InfoAltManager.showToast("请输入验证码");
                    }
                } else {
                    InfoAltManager.showToast("请输入正确的手机号");
                }
            }
        });
        yzx_top_guest_phone_bind_code_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKTools.inGame(_mActivity);
            }
        });
        yzx_top_guest_ver_close_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKTools.inGame(_mActivity);
            }
        });
    }

    @Override
    public void showStatus(Object data) {

    }

    @Override
    public void onRequestResult(String tag, String result) {
        // Only the exact tag RESULT_GET_PHONE_CODE counts as the send-code reply. Every other tag
        // is treated as a passed code check.
        if (tag.equals("RESULT_GET_PHONE_CODE")) {
            ToastUtil.showAtCenter("验证码发送成功");
        } else {
            // The phone and code are read from the fields when the result arrives, not when submit
            // was pressed. They are passed on to the next step.
            start(FragmentBindNewPhone.newInstance(yzx_top_guest_phone_bind_phone.getEditableText().toString(), yzx_top_guest_phone_bind_code.getEditableText().toString()));
        }
    }

    /**
     * Uses the same 11-character rule as the click handlers. Only the background drawable changes;
     * the button stays clickable, and its own click handler still validates the input.
     */
    @Override
    public void changeNext() {
        if ((!TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString())) && (yzx_top_guest_phone_bind_phone.getEditableText().toString().length() == 11) ) {
            yzx_top_guest_phone_bind_code_get.setBackgroundResource(SDKRes.getResId(_mActivity, "yzx_round_button_right", "drawable"));
        } else {
            yzx_top_guest_phone_bind_code_get.setBackgroundResource(SDKRes.getResId(_mActivity, "yzx_round_back_gray_right", "drawable"));
        }
    }
}
