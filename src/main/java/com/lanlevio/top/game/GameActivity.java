/*
 * Ties SDK start-up to the end of the splash. onMfSplashStop initialises YZXTopSDK with a
 * listener, and that listener starts login in three cases: after init succeeds, after a logout,
 * and after result code 5. The lifecycle overrides call the superclass first and then forward
 * onResume and onPause to the SDK.
 */
package com.lanlevio.top.game;

import android.util.Log;

import com.core.sdk.itf.YZXTopSDKListener;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.platfrom.TopToken;
import com.lanlevio.platfrom.view.ui.YZXSplashActivity;

/**
 * The launcher: once the splash ends it initialises the Top SDK and then starts login.
 */
public class GameActivity extends YZXSplashActivity {
    private static final String TAG = "GameActivity";

    @Override
    public void onMfSplashStop() {
        YZXTopSDK.getInstance().init(this, new YZXTopSDKListener() {
            @Override
            public void onInitSuccess() {
                // The first login is requested only here, so it waits for a successful init.
                YZXTopSDK.getInstance().login(GameActivity.this);
            }

            @Override
            public void onInitFail(String msg) {
                // An init failure is only logged; nothing here retries init or starts login.
                Log.e(TAG, "初始化失败 " + msg);
            }

            @Override
            public void onLoginSuccess(TopToken token) {
                Log.i(TAG, "登录成功 " + token.getOpenid());
            }

            @Override
            public void onResult(int code, String msg) {
                Log.i(TAG, "onResult " + code + " " + msg);
                // Every result code other than 5 is only logged.
                if (code == 5) {
                    // the saved token was refused and cleared: log in again
                    YZXTopSDK.getInstance().login(GameActivity.this);
                }
            }

            @Override
            public void onLogout() {
                // After a logout the player is sent straight back into the login flow.
                YZXTopSDK.getInstance().login(GameActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        YZXTopSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YZXTopSDK.getInstance().onPause(this);
    }
}
