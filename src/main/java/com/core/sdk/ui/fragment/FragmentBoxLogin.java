/*
 * Login screen for box login. When the arguments carry serialized user data with a 32-character
 * openid, the screen hides its buttons, shows a spinner, and fetches user info with the carried
 * token. On success it saves the token and runs the auth check. Otherwise the manual options stay
 * visible: box login, phone login (which pops back to the previous screen) and account login. Each
 * time the fragment resumes while a user is logged in, the auth check runs again.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKBoxManager;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.laoding.RotateLoading;

import java.util.WeakHashMap;

public class FragmentBoxLogin extends CommonAllBaseFragment {
    private Button boxLogin;
    private TextView loginSuccess;
    private LinearLayout bottom;
    private TextView phoneLogin;
    private TextView accountLogin;
    private RotateLoading yzx_top_login_box_loading;

    public static FragmentBoxLogin newInstance(String data) {
        Bundle args = new Bundle();
        args.putString(SDKEntity.KEY_DATA, data);
        FragmentBoxLogin fragment = new FragmentBoxLogin();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("TopManager.getInstance().isLogin()" + TopManager.getInstance().isLogin());
        // Runs whenever this screen comes back to the foreground while a user is logged in, for
        // example after returning from another screen.
        if (TopManager.getInstance().isLogin()) {
            System.out.println("TopManager.getInstance().isLogin()" + TopManager.getInstance().isLogin());
            SDKTools.chekAuth(_mActivity, getSupportDelegate());
        }
    }

    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId(_mActivity, "yzx_top_fragment_login_box");
    }

    /**
     * The raw JSON from the arguments. It is null when newInstance was given null.
     */
    String loginData;

    @Override
    public void setUpView(View view) {
        boxLogin = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_login_box_submit"));
        loginSuccess = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_login_box_suc"));
        phoneLogin = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_login_box_phone"));
        accountLogin = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_login_box_account"));
        bottom = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_login_box_bottom"));
        yzx_top_login_box_loading = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_login_box_loading"));
        loginData = getArguments().getString(SDKEntity.KEY_DATA);
        yzx_top_login_box_loading.setLoadingColor(getResources().getColor(android.R.color.holo_blue_dark));
        // When the data is null, fails to parse, or fails the openid check, nothing is hidden and
        // the user chooses a login method by hand.
        if (loginData != null) {
            TopUserBean.DataBean bean = SDKGsonUtil.GsonToBean(loginData, TopUserBean.DataBean.class);
            // The openid must be exactly 32 characters. A 31-character openid falls through to the
            // manual buttons.
            if (bean != null && !TextUtils.isEmpty(bean.getOpenid()) && bean.getOpenid().length() == 32) {
                boxLogin.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                yzx_top_login_box_loading.setVisibility(View.VISIBLE);
                yzx_top_login_box_loading.start();
                // An empty or refused token stops the spinner, clears the stored token and reports
                // code 5. The buttons stay hidden.
                if (TextUtils.isEmpty(bean.getToken())) {
                    loginFail();
                } else {
                    WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
                    weakHashMap.put("token", bean.getToken());
                    TopSDKModule.create().getUserInfo(_mActivity, new IResultCallback<String>() {
                        @Override
                        public void onSuccess(String msg) {
                            // The spinner stops before the user is saved, and chekAuth then
                            // decides where the user goes next.
                            yzx_top_login_box_loading.stop();
                            TopManager.getInstance().saveUserToken(SDKGsonUtil.GsonToBean(msg, TopUserBean.class));
                            SDKTools.chekAuth(_mActivity, getSupportDelegate());
                        }

                        @Override
                        public void onError(String msg) {
                            loginFail();
                        }

                        @Override
                        public void onFail(String msg) {
                            loginFail();
                        }
                    }, weakHashMap);
                }
            }
        }
    }

    /**
     * Shared by the empty-token path and both network failure callbacks. It is reached only after
     * the spinner was started in setUpView.
     */
    private void loginFail() {
        yzx_top_login_box_loading.stop();
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
        TopManager.getInstance().onResult(5, "");
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
    }

    @Override
    public void setUpData() {
        phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone login returns by popping this fragment rather than starting a new one.
                pop();
            }
        });
        accountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(FragmentLoginAccount.newInstance());
            }
        });
        boxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener passed here pushes the download screen with "login" when
                // SDKBoxManager invokes it.
                SDKBoxManager.boxLogin(_mActivity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start(FragmentDownloadBox.newInstance("login"));
                    }
                });
            }
        });
    }

    @Override
    public void onRequestResult(String action, String result) {

    }

    @Override
    public void showStatus(Object action) {

    }
}
