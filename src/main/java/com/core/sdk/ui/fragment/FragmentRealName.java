/*
 * Collects a real name and an ID-card number, checks them, and sends them with the current session
 * token through the presenter's authentication request. The close button is hidden and back
 * presses are reported as handled, so submitting is the only way forward this screen offers. When
 * the presenter delivers a result, onRequestResult marks the stored token as authenticated and
 * finishes the host activity.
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
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 实名认证
 */
public class FragmentRealName extends CommonAllBaseFragment {

    private ImageView yzx_top_guest_ver_close;
    private EditText yzx_top_guest_name, yzx_top_guest_number;
    private Button yzx_top_guest_ver_submit;

    public static FragmentRealName newInstance() {

        Bundle args = new Bundle();

        FragmentRealName fragment = new FragmentRealName();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUpView(View view) {


        yzx_top_guest_ver_submit = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_ver_submit"));
        yzx_top_guest_name = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_name"));
        yzx_top_guest_number = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_number"));
        yzx_top_guest_ver_close = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_ver_close"));

        // Hiding the close button keeps the user from leaving before the identity is submitted.
        yzx_top_guest_ver_close.setVisibility(View.GONE);
        yzx_top_guest_ver_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = yzx_top_guest_name.getText().toString().trim();
                String numbers = yzx_top_guest_number.getText().toString().trim();

                // The checks run in order: empty name, then empty ID number, then ID format via
                // isLegalId. The first that fails shows its toast, and no request is sent.
                if (TextUtils.isEmpty(userName)) {
                    InfoAltManager.showToast("请输入名字");
                } else if (TextUtils.isEmpty(numbers)) {
                    InfoAltManager.showToast("请输入身份证号码");
                } else if (!SDKMatchUtils.isLegalId(numbers)) {
                    InfoAltManager.showToast("身份号码不正确");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("realname", userName);
                    map.put("cardid", numbers);
                    // The token comes from the current login held by TopManager. "realname",
                    // "cardid" and "token" are the request field names.
                    map.put("token",TopManager.getInstance().getToken().getToken());
                    getPresneter().topAuthentication(map);

                }


            }
        });
    }

    @Override
    public void setUpData() {

    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_identity_verification", "layout");
    }

    @Override
    public void onRequestResult(String requestCode, String json) {
        // Any result, whatever its requestCode or json, sets isauth to "1" on the stored token
        // before the activity closes.
        TopManager.getInstance().getToken().setIsauth("1");
        _mActivity.finish();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true reports the back press as handled, so back does not pop this fragment.
        return true;
    }

    @Override
    public void showStatus(Object status) {

    }
}
