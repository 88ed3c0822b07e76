/*
 * Lets a guest user attach an account name and password to the current session. Submit runs a
 * nested chain of checks on the name, the password and the confirmation, and each failing check
 * shows its own toast. When every check passes, the account, the confirmed password and the
 * current TopManager token go to the presenter's topBindAccount. The reply is parsed as a
 * TopUserBean and stored in TopManager, the saved guest info is reset to null, and the activity is
 * closed.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FragmentGuestBindAccount extends CommonAllBaseFragment {

    /**
     * 提交
     */
    private Button yzx_top_account_bind_submit;
    /**
     * 账号
     */
    private EditText yzx_top_account_bind_name;
    /**
     * 密码
     */
    private EditText yzx_top_account_bind_pw;
    /**
     * 确认密码
     */
    private EditText yzx_top_account_bind_again;
    /**
     * 关闭
     */
    private ImageView yzx_top_guest_account_bind_code_close;


    /**
     * Takes no parameters; the arguments bundle is set but left empty.
     */
    public static FragmentGuestBindAccount newInstance() {
        Bundle args = new Bundle();
        FragmentGuestBindAccount fragment = new FragmentGuestBindAccount();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_bind_account", "layout");
    }

    @Override
    public void setUpView(View view) {
        yzx_top_account_bind_submit = ((Button) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_bind_submit")));
        yzx_top_account_bind_name = ((EditText) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_bind_name")));
        yzx_top_account_bind_pw = ((EditText) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_bind_pw")));
        yzx_top_account_bind_again = ((EditText) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_bind_again")));
        yzx_top_guest_account_bind_code_close = ((ImageView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_account_bind_code_close")));
    }

    @Override
    public void setUpData() {
        // Closing finishes the activity without sending anything.
        yzx_top_guest_account_bind_code_close.setOnClickListener(v -> _mActivity.finish());
        yzx_top_account_bind_submit.setOnClickListener(v -> {
            // The name is capped at 15 characters here; any other rule on its content comes from
            // SDKMatchUtils.matchUserName.
            if (!TextUtils.isEmpty(yzx_top_account_bind_name.getEditableText().toString())
                    && yzx_top_account_bind_name.getEditableText().toString().length() <= 15) {
                if (SDKMatchUtils.matchUserName(yzx_top_account_bind_name.getEditableText().toString())) {
                    // The password must be non-empty, at most 15 characters and accepted by
                    // SDKMatchUtils.isPwd; the confirmation must pass the same three checks.
                    if (!TextUtils.isEmpty(yzx_top_account_bind_pw.getEditableText().toString()) && yzx_top_account_bind_pw.getEditableText().toString().length() <= 15) {
                        if (SDKMatchUtils.isPwd(yzx_top_account_bind_pw.getEditableText().toString())) {
                            if (!TextUtils.isEmpty(yzx_top_account_bind_again.getEditableText().toString()) && yzx_top_account_bind_again.getEditableText().toString().length() <= 15) {
                                if (SDKMatchUtils.isPwd(yzx_top_account_bind_again.getEditableText().toString())) {
                                    // Runs only after both fields pass their own checks; a
                                    // mismatch clears only the confirmation field, so the first
                                    // password stays.
                                    if (yzx_top_account_bind_again.getEditableText().toString().equals(yzx_top_account_bind_pw.getEditableText().toString())) {
                                        Map<String, Object> map = new HashMap<>();
                                        // The confirmation's text is sent as newpassword; the
                                        // equality check above makes it the same as the password
                                        // field.
                                        map.put("newpassword", yzx_top_account_bind_again.getEditableText().toString());
                                        map.put("account", yzx_top_account_bind_name.getEditableText().toString());
                                        // Needs a current token in TopManager, because getToken()
                                        // is dereferenced here.
                                        map.put("token", TopManager.getInstance().getToken().getToken());
                                        getPresneter().topBindAccount(map);
                                    } else {
                                        InfoAltManager.showToast("两次输入的密码不一致,请重新输入");
                                        yzx_top_account_bind_again.setText("");
                                    }
                                } else {
                                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                                }
                            } else {
                                InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                            }
                        } else {
                            InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                        }
                    } else {
                        InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    }
                } else {
                    InfoAltManager.showToast("账号格式错误，6到15位,不能包含中文");
                }
            } else {
                InfoAltManager.showToast("账号格式，6到15位,不能包含中文");
            }
        });
    }

    @Override
    public void showStatus(Object object) {

    }

    @Override
    public void onRequestResult(String requestTag, String result) {
        // The tag is not examined, so any reply reaching this method is parsed as a TopUserBean.
        TopUserBean bindaccount = SDKGsonUtil.GsonToBean(result, TopUserBean.class);
        // The parsed user replaces the stored token, with the number 4 passed through as given.
        TopManager.getInstance().setToken(4, bindaccount);
        try {
            // An IOException here is only printed, so the activity still finishes.
            SDKGuestAccount.setUserInfo(_mActivity, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        _mActivity.finish();
    }
}
