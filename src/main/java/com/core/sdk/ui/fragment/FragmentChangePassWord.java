/*
 * Collects the current password and a new password typed twice, checks them, asks for confirmation
 * in a dialog, and then sends a change-password request through the base fragment's presenter.
 * setUpView binds the views by resource name and must run before setUpData, which attaches the
 * close and submit listeners to those views. The request map carries the first field as the
 * current password, the repeat field as the new one, and the session token held by TopManager.
 * When onRequestResult is called, the user sees a toast, the SDK logs out and the hosting activity
 * finishes, so the next login needs the new password.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;

import java.util.HashMap;
import java.util.Map;

/**
 * @category 修改密码
 */
public class FragmentChangePassWord extends CommonAllBaseFragment {

    /**
     * Fields in on-screen order: the first holds the current password (sent as "password"), the
     * second the new password, and the third its repeat.
     */
    private EditText yzx_top_account_change_name ,yzx_top_account_change_pw,yzx_top_account_change_again;
    private Button yzx_top_account_change_submit;
    private ImageView yzx_top_account_register_phone_close;

    /**
     * Creates the fragment with an empty argument Bundle, since this fragment reads no arguments.
     */
    public static FragmentChangePassWord newInstance(){
        Bundle bundle = new Bundle();
        FragmentChangePassWord fragment = new FragmentChangePassWord();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        // The layout and view ids are looked up by name at runtime through SDKRes, so these names
        // must match the host app's resources.
        return SDKRes.getLayoutId(_mActivity,"yzx_top_fragment_change_pw");
    }

    @Override
    public void setUpView(View mChildView) {
        yzx_top_account_change_name = mChildView.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_change_name"));
        yzx_top_account_change_pw = mChildView.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_change_pw"));
        yzx_top_account_change_again = mChildView.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_change_again"));
        yzx_top_account_change_submit = mChildView.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_change_submit"));
        yzx_top_account_register_phone_close = mChildView.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_register_phone_close"));
    }

    @Override
    public void setUpData() {
        yzx_top_account_register_phone_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole hosting activity rather than popping only this
                // fragment.
                _mActivity.finish();
            }
        });
        yzx_top_account_change_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field goes through the same two checks: text that is empty or longer than
                // 15 characters is rejected here, and SDKMatchUtils.isPwd decides the rest. The
                // first failing field stops the click, and every failure shows the same toast.
                if (TextUtils.isEmpty(yzx_top_account_change_name.getEditableText().toString()) || yzx_top_account_change_name.getEditableText().toString().length() > 15){
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_change_name.getEditableText().toString())){
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (TextUtils.isEmpty(yzx_top_account_change_pw.getEditableText().toString()) || yzx_top_account_change_pw.getEditableText().toString().length() > 15){
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_change_pw.getEditableText().toString())){
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (TextUtils.isEmpty(yzx_top_account_change_again.getEditableText().toString()) || yzx_top_account_change_again.getEditableText().toString().length() > 15){
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_change_again.getEditableText().toString())){
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }

                // Only the two new-password fields must match; on a mismatch only the repeat field
                // is cleared, so the user retypes just that one.
                if (!yzx_top_account_change_pw.getEditableText().toString().equals(yzx_top_account_change_again.getEditableText().toString())){
                    InfoAltManager.showToast("两次输入的密码不一致,请重新输入");
                    yzx_top_account_change_again.setText("");
                    return;
                }
                // The request is built inside the Runnable, so it is sent only after the user taps
                // the dialog's acknowledge button, and the field texts are read at that moment.
                InfoAltManager.showDialog(_mActivity,"温馨提示", "修该密码成功之后,下次登录,您需要输入新的密码进行登录", "我知道了", new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("password" ,yzx_top_account_change_name.getEditableText().toString());
                        // The repeat field is sent as the new password; after the equality check
                        // above it holds the same text as the second field.
                        map.put("newpassword" ,yzx_top_account_change_again.getEditableText().toString());
                        // Relies on TopManager already holding a token from an earlier login.
                        map.put("token" , TopManager.getInstance().getToken().getToken());
                        getPresneter().topAccountChangePw(map);
                    }
                });

            }
        });
    }

    @Override
    public void showStatus(Object status) {

    }

    @Override
    public void onRequestResult(String tag, String result) {
        InfoAltManager.showToast("密码修改成功");
        // Logging out after the change makes the user sign in again with the new password.
        YZXTopSDK.getInstance().logout();
        _mActivity.finish();
    }
}
