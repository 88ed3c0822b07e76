package com.core.sdk.itf;

import com.core.sdk.platfrom.TopToken;

/**
 * The game's one listener for the Top SDK.
 */
public interface YZXTopSDKListener {

    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(TopToken token);

    /**
     * 5 login failed or cancelled, 10 paid, 11 pay failed or cancelled.
     */
    void onResult(int code, String msg);

    void onLogout();
}
