package com.lanlevio.platfrom.core;

import android.app.Activity;

import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.top.AppTestBase;

/** The game's side of YZXSDK: a listener that records every callback in heard, init and a channel login. */
public abstract class ChannelTestBase extends AppTestBase {

    private final YZXSDKListener channel = new YZXSDKListener() {
        public void onResult(int code, String msg) {
            heard.add(code + ":" + msg);
        }

        public void onAuthentication(int state, boolean authentication) {
            heard.add("authentication:" + state + ":" + authentication);
        }

        public void onAuthResult(NTToken token) {
            heard.add("auth:" + token.getOpenid());
        }

        public void onSwitchAccount() {
            heard.add("switch");
        }

        public void onLogout() {
            heard.add("logout");
        }

        public void onPayResult(int code, String msg) {
            heard.add("pay:" + code + ":" + msg);
        }
    };

    /** The game's main activity calls initialization after setting its callbacks. */
    void initChannel(Activity game) {
        YZXSDK.setinitCallback(() -> heard.add("initSuc"));
        YZXSDK.getInstance().setSDKListener(channel);
        YZXSDK.getInstance().initialization(game);
    }

    /** The game's init, waited for. */
    YZXSDK start() {
        initChannel(initGame());
        waitUntil(() -> heard.contains("initSuc"));
        return YZXSDK.getInstance();
    }

    /** The token a channel user plug-in fills after its own SDK's login. */
    static NTToken channelToken() {
        NTToken token = new NTToken();
        token.setSdkUserID("ch" + System.nanoTime());
        token.setSdkUsername("渠道玩家");
        token.setSdkindex("1");
        token.setNickname("小明");
        token.setExtension("channel-session-key");
        return token;
    }

    /** Init, then a channel user logged in through the user plug-in's onLoginResult; heard is cleared. */
    YZXSDK loggedIn() {
        YZXSDK sdk = start();
        sdk.onLoginResult(channelToken());
        waitUntil(sdk::isLogin);
        heard.clear();
        return sdk;
    }
}
