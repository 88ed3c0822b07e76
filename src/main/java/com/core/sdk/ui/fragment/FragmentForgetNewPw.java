/*
 * Final step of a password reset: the fragment takes a phone number, a verification code and a
 * type from its arguments, collects a new password typed twice, and sends phone, code and password
 * to the presenter's reset request. setUpView reads the arguments and binds the views, and
 * setUpData then attaches the submit listener. onRequestResult branches on the type: "1" reopens
 * the login screen, and any other value logs the SDK out. Both branches finish the hosting
 * activity.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

/**
 * @category 修改密码
 */
public class FragmentForgetNewPw extends CommonAllBaseFragment {

    private EditText yzx_top_account_new_pw , yzx_top_account_new_pw_again ;
    private Button yzx_top_account_new_pw_to_submit ;

    /**
     * Filled from the arguments in setUpView: mPhone and mCode go into the request, and mType is
     * read again in onRequestResult.
     */
    private String mPhone ;
    private String mCode ;
    private String mType ;
    /**
     * The arguments are stored under SDKEntity keys, the same keys setUpView reads back.
     */
    public static FragmentForgetNewPw newInstance(String phone , String code ,String type){
        Bundle bundle = new Bundle();
        bundle.putString(SDKEntity.KEY_PHONE ,phone);
        bundle.putString(SDKEntity.KEY_CODE ,code);
        bundle.putString(SDKEntity.KEY_TYPE ,type);
        FragmentForgetNewPw fragment = new FragmentForgetNewPw();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops this fragment, then returns false, so the back event is reported as not consumed.
        pop();
        return false;
    }

    @Override
    public Object setLayout() {
        // The layout is resolved at runtime by its name and the resource type "layout".
        return SDKRes.getResId(_mActivity,"yzx_top_fragment_new_pw","layout");
    }

    @Override
    public void setUpView(View view) {
        if (getArguments() != null){
            mPhone = getArguments().getString(SDKEntity.KEY_PHONE);
            mCode = getArguments().getString(SDKEntity.KEY_CODE);
            mType = getArguments().getString(SDKEntity.KEY_TYPE);
        }else{
            // Without arguments the fragment pops, but the view lookups below still run.
            pop();
        }
        yzx_top_account_new_pw = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_new_pw"));
        yzx_top_account_new_pw_again = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_new_pw_again"));
        yzx_top_account_new_pw_to_submit = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_new_pw_to_submit"));
    }

    @Override
    public void setUpData() {
        yzx_top_account_new_pw_to_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is rejected if it is empty or longer than 15 characters, and
                // SDKMatchUtils.isPwd decides the rest. The first failure stops the click and
                // shows the shared toast.
                if (TextUtils.isEmpty(yzx_top_account_new_pw.getEditableText().toString()) || yzx_top_account_new_pw.getEditableText().toString().length() > 15){
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_new_pw.getEditableText().toString())){
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (TextUtils.isEmpty(yzx_top_account_new_pw_again.getEditableText().toString()) || yzx_top_account_new_pw_again.getEditableText().toString().length() > 15){
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_new_pw_again.getEditableText().toString())){
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }

                // On a mismatch only the repeat field is cleared.
                if (!yzx_top_account_new_pw.getEditableText().toString().equals(yzx_top_account_new_pw_again.getEditableText().toString())){
                    InfoAltManager.showToast("两次输入的密码不一致,请重新输入");
                    yzx_top_account_new_pw_again.setText("");
                    return;
                }


                // The request is sent straight away with no confirmation dialog. The code from the
                // earlier step goes with it, but mType is not sent.
                Map<String, Object> map = new HashMap<>();
                map.put("phone" ,mPhone);
                map.put("code" ,mCode);
                map.put("password" ,yzx_top_account_new_pw_again.getEditableText().toString());
                getPresneter().topResetPassword(map);

            }
        });
    }

    @Override
    public void showStatus(Object status) {

    }

    @Override
    public void onRequestResult(String tag, String result) {
        InfoAltManager.showToast("密码修改成功,请登录");
        System.out.println("mType" + mType);
        // Type "1" opens the login activity by its action name and then finishes. Any other value
        // finishes the activity first and then logs the SDK out.
        if (mType.equals("1")){
            SDKTools.openActivity(_mActivity , "ACTION_LOGIN");
            _mActivity.finish();
        }else{
            _mActivity.finish();
            YZXTopSDK.getInstance().logout();
        }
    }
}
