/*
 * A lazily built singleton that passes each game call straight on, to TopManager or, for the two
 * lifecycle hooks, to YZXTopAnalytics, so the game never touches those classes. exit is the only
 * method that adds behaviour of its own: it asks the player to confirm before handing over to
 * TopManager.toExit.
 */
package com.core.sdk.manager;

import android.app.Activity;

import com.core.sdk.itf.YZXTopSDKListener;
import com.core.sdk.module.PayModule;
import com.core.sdk.module.TopRoleModule;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopToken;
import com.core.sdk.plugin.analytics.YZXTopAnalytics;

/**
 * The game's entry to the Top SDK; results come back through the YZXTopSDKListener given to init.
 */
public class YZXTopSDK {

    private static YZXTopSDK instance;

    public static YZXTopSDK getInstance() {
        if (instance == null) {
            instance = new YZXTopSDK();
        }
        return instance;
    }

    public void init(Activity activity, YZXTopSDKListener listener) {
        TopManager.getInstance().init(activity, listener);
    }

    public void login(Activity activity) {
        TopManager.getInstance().login(activity);
    }

    /**
     * payModule.paybill is the amount in fen.
     */
    public void pay(Activity activity, PayModule payModule) {
        TopManager.getInstance().pay(activity, payModule);
    }

    public void submitRoleInfo(TopRoleModule role) {
        TopManager.getInstance().submitRoleInfo(role);
    }

    public void logout() {
        TopManager.getInstance().logout();
    }

    public void exit(Activity activity) {
        // The second callback is empty, so declining the dialog triggers no SDK action and the
        // game carries on.
        InfoAltManager.showAltDialog(activity, "温馨提示", "真的要退出游戏嘛", () -> TopManager.getInstance().toExit(), () -> {
        });
    }

    /**
     * The activity argument is not used here; only the analytics singleton hears of the resume,
     * and onPause below works the same way.
     */
    public void onResume(Activity activity) {
        YZXTopAnalytics.getInstance().onResume();
    }

    public void onPause(Activity activity) {
        YZXTopAnalytics.getInstance().onPause();
    }

    /**
     * The logged-in user's openid, or null.
     */
    public String getOpenId() {
        // Reads whatever token TopManager holds at call time, so before login there is no token
        // and the result is null.
        TopToken token = TopManager.getInstance().getToken();
        return token == null ? null : token.getOpenid();
    }
}
