package com.core.sdk.platfrom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.itf.YZXTopSDKListener;
import com.core.sdk.manager.SDKConfigurator;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.SDKManager;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.core.sdk.module.HeartBeatBean;
import com.core.sdk.module.PayModule;
import com.core.sdk.module.TopInitModule;
import com.core.sdk.module.TopRoleModule;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.plugin.analytics.YZXTopAnalytics;
import com.core.sdk.ui.YZXUserPayActivity;
import com.core.sdk.ui.common.YZXAutoLoginDialog;
import com.core.sdk.utils.IdentityUtils;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.floatwindow.utils.FloatWindowHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the Top SDK's flows for YZXTopSDK: init, login, pay, role info, heartbeat, logout and exit,
 * and keeps the game activity, the game's listener, the init config and the logged-in user.
 */
public class TopManager {

    //心跳间隔
    private static final long HEART_BEAT_TIME = 5 * 60 * 1000;

    private static TopManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private YZXTopSDKListener listener;
    private TopInitModule sdkConfig;
    private TopToken topToken;
    private String loginInfo;
    private PayModule payModule;

    /**
     * Posts /user/heartBeat and hands the reply to the anti-addiction check, every HEART_BEAT_TIME.
     */
    private final Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("token", topToken.getToken());
            TopSDKModule.create().heartBeat(mActivity, new IResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    HeartBeatBean bean = SDKGsonUtil.GsonToBean(result, HeartBeatBean.class);
                    IdentityUtils.getInstance().checkStatus(mActivity, bean, bean.getMsg(), null);
                }
            }, map);
            handler.postDelayed(this, HEART_BEAT_TIME);
        }
    };

    public static TopManager getInstance() {
        if (instance == null) {
            instance = new TopManager();
        }
        return instance;
    }

    /**
     * /comm/init, then the notice board and the update prompt when the reply asks for them, then
     * analytics and onInitSuccess.
     */
    public void init(Activity activity, final YZXTopSDKListener listener) {
        mActivity = activity;
        this.listener = listener;
        TopSDKModule.create().initTopSDK(activity, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                sdkConfig = SDKGsonUtil.GsonToBean(result, TopInitModule.class);
                if (sdkConfig.getData().getNotice() != null && !TextUtils.isEmpty(sdkConfig.getData().getNotice().getContent())) {
                    TopManagerHelp.versionRunnable = () -> checkVersion();
                    SDKTools.openActivity(mActivity, "ACTION_INIT_BOARD");
                } else {
                    checkVersion();
                }
            }

            @Override
            public void onError(String msg) {
                listener.onInitFail(msg);
            }

            @Override
            public void onFail(String failMsg) {
                listener.onInitFail("网络错误,请稍后再试");
            }
        }, new HashMap<>());
    }

    private void checkVersion() {
        if (sdkConfig.getData().getVersion() != null && !TextUtils.isEmpty(sdkConfig.getData().getVersion().getUrl())) {
            TopManagerHelp.versionRunnable = () -> initSuccess();
            SDKTools.openActivity(mActivity, "ACTION_UPDATA");
        } else {
            initSuccess();
        }
    }

    private void initSuccess() {
        YZXTopAnalytics.getInstance().init(mActivity);
        YZXTopAnalytics.getInstance().initAnalytics();
        listener.onInitSuccess();
    }

    /**
     * Auto-login with the saved token, else the phone-login screen; a login held in memory is
     * dropped first (the saved token stays), so the new login is reported.
     */
    public void login(Activity activity) {
        topToken = null;
        handler.removeCallbacks(heartBeat);
        if (TextUtils.isEmpty((String) SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, ""))) {
            SDKTools.openActivity(activity, "ACTION_LOGIN_CODE");
        } else {
            new YZXAutoLoginDialog().initData(activity);
        }
    }

    /**
     * Keeps the login, reports it to the game, starts the heartbeat and shows the floating button.
     * Saved again while logged in (the real-name screen clearing the anti-addiction flag), only its
     * JSON is kept: the token keeps what the screens have set on it since, such as isauth.
     */
    public void saveUserToken(TopUserBean bean) {
        if (isLogin()) {
            loginInfo = SDKGsonUtil.GsonString(bean);
            return;
        }
        setToken(4, bean);
        listener.onLoginSuccess(topToken);
        YZXTopAnalytics.getInstance().login(topToken.getOpenid());
        handler.postDelayed(heartBeat, HEART_BEAT_TIME);
        SDKConfigurator.getInstance().withFlaotWindow(mActivity);
    }

    /**
     * Keeps a login reply (the token, also in prefs, and its JSON) without reporting it; the type
     * (4 = a name bound to a guest) changes nothing.
     */
    public void setToken(int type, TopUserBean bean) {
        topToken = new TopToken(bean.getData());
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, topToken.getToken());
        loginInfo = SDKGsonUtil.GsonString(bean);
    }

    public TopToken getToken() {
        return topToken;
    }

    public void setTopToken(TopToken topToken) {
        this.topToken = topToken;
    }

    public boolean isLogin() {
        return topToken != null;
    }

    public TopInitModule getSDKConfig() {
        return sdkConfig;
    }

    /**
     * Saved accounts, account -> password.
     */
    public void setLoginInfo(Context context, Map<String, String> map) {
        SDKSharedPreferenceUtils.putHashMapData(context, SDKEntity.KEY_NAME_PW, map);
    }

    public void setLoginInfoString(Context context, String info) {
        loginInfo = info;
    }

    /**
     * The JSON of the last login reply (TopUserBean).
     */
    public String getLoginInfoBean() {
        return loginInfo;
    }

    /**
     * Whether the real-name prompt may still show: FragmentIdentityVerification counts each closable
     * opening, so it shows once per kind (false = after login, true = before pay).
     */
    public boolean checkPayCount(boolean isPay) {
        return getPayOpenAuthCount(String.valueOf(isPay)) < 1;
    }

    public int getPayOpenAuthCount(String key) {
        return (int) SDKSharedPreferenceUtils.getParam("pay_open_auth_" + key, 0);
    }

    public void setPayOpenAuthCount(Context context, int count, String key) {
        SDKSharedPreferenceUtils.setParam("pay_open_auth_" + key, count);
    }

    /**
     * Opens the pay screen for the game's order, with the real-name prompt first (type "3", which
     * goes on to ACTION_TO_PAY) when the user is not verified and the prompt may still show.
     */
    public void pay(Activity activity, PayModule payModule) {
        this.payModule = payModule;
        if (topToken.getIsauth().equals("0") && checkPayCount(true)) {
            SDKTools.openActivity(activity, "ACTION_IDEN", "3");
        } else {
            activity.startActivity(new Intent(activity, YZXUserPayActivity.class)
                    .putExtra(SDKEntity.KEY_DATA, SDKGsonUtil.GsonString(payModule)));
        }
    }

    public PayModule getPayModule() {
        return payModule;
    }

    /**
     * /user/collinfo; type 2 (create role) and 4 (level up) also go to analytics.
     */
    public void submitRoleInfo(TopRoleModule role) {
        Map<String, Object> map = new HashMap<>();
        map.put("serverid", role.getServerid());
        map.put("servername", role.getServername());
        map.put("roleid", role.getRoleid());
        map.put("rolename", role.getRolename());
        map.put("rolelevel", role.getRolelevel());
        map.put("type", role.getType());
        map.put("token", topToken.getToken());
        map.put("openid", topToken.getOpenid());
        TopSDKModule.create().sunmitInfo(mActivity, new IResultCallback<String>() {
        }, map);
        if (role.getType() == 2) {
            YZXTopAnalytics.getInstance().createRole(role);
        } else if (role.getType() == 4) {
            YZXTopAnalytics.getInstance().updateLevel(role);
        }
    }

    /**
     * Forgets the login, stops the heartbeat, removes the floating button and tells the game.
     */
    public void logout() {
        topToken = null;
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
        handler.removeCallbacks(heartBeat);
        FloatWindowHelper.getInstance().removeFloatWindow();
        listener.onLogout();
    }

    public void onResult(int code) {
        onResult(code, "");
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLoginResult(int code, String msg) {
        onResult(code, msg);
    }

    /**
     * The home screen comes forward, then the game activity finishes and this process ends.
     */
    public void toExit() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(startMain);
        mActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getGameId() {
        return SDKManager.getGameId();
    }
}
