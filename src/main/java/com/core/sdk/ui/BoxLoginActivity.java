/*
 * Completes a login handed over through the launch intent's data URI. The URI text is decoded and
 * parsed as JSON into a TopUserBean.DataBean, and only an openid of exactly 32 characters goes on
 * to a user-info request with the bean's token. Success stores the returned user through
 * TopManager. Each failure shows the same toast, and the two request failures also clear the
 * stored token. Every branch except a null decoded string finishes the activity.
 */
package com.core.sdk.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.widget.alt.ToastUtil;
import com.core.sdk.widget.laoding.RotateLoading;

import java.util.WeakHashMap;

/**
 * 开始登录，传递登录参数进行登录
 */
public class BoxLoginActivity extends Activity {
    RotateLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SDKRes.getResId(this, "yzx_top_activity_login_box_status", "layout"));
        loading = findViewById(SDKRes.getId(this, "yzx_top_login_loading"));
        loading.start();
        System.out.println("盒子登录授权失败");
        try {
            // A missing data URI makes getData() null and toString() throw, which the catch below
            // turns into the failure toast.
            String box_msg = Uri.decode(getIntent().getData().toString());
            if (null != box_msg) {
                TopUserBean.DataBean bean = null;
                bean = SDKGsonUtil.GsonToBean(box_msg, TopUserBean.DataBean.class);
                if (bean == null) {
                    ToastUtil.showAtCenter("盒子登录授权失败");
                    finish();
                    return;
                }
                // 只接受长度为32的openid
                if (!TextUtils.isEmpty(bean.getOpenid()) && bean.getOpenid().length() == 32) {
                    // The spinner stops before the request is sent, not when it answers.
                    loading.stop();
                    WeakHashMap<String, Object> params = new WeakHashMap<>();
                    params.put("token", bean.getToken());
                    TopSDKModule.create().getUserInfo(this, new IResultCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The response is parsed as the full TopUserBean, not the DataBean
                            // that arrived in the URI, before it is saved.
                            TopManager.getInstance().saveUserToken(SDKGsonUtil.GsonToBean(data, TopUserBean.class));
                            finish();
                        }

                        @Override
                        public void onError(String errMsg) {
                            // Writes an empty KEY_TOKEN before closing; onFail below does the
                            // same.
                            SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
                            ToastUtil.showAtCenter("盒子登录授权失败");
                            finish();
                        }

                        @Override
                        public void onFail(String msg) {
                            SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
                            ToastUtil.showAtCenter("盒子登录授权失败");
                            finish();
                        }
                    }, params);

                } else {
                    ToastUtil.showAtCenter("盒子登录授权失败");
                    finish();
                }
            }
        } catch (Exception e) {
            ToastUtil.showAtCenter("盒子登录授权失败");
            finish();
        }

    }
}
