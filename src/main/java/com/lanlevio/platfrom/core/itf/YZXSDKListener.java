/*
 * Callback through which the game receives results, authentication state, the login token, account
 * switches, logout and payment outcomes.
 */
package com.lanlevio.platfrom.core.itf;

import com.lanlevio.platfrom.verify.NTToken;

/**
 * 游戏接收 YZXSDK 结果的回调
 */
public interface YZXSDKListener {
    void onResult(int code, String msg);

    void onAuthentication(int state, boolean authentication);

    void onAuthResult(NTToken token);

    void onSwitchAccount();

    void onLogout();

    void onPayResult(int code, String msg);
}
