/*
 * Central singleton that connects the host game's Activity to the login, payment, analytics and
 * lifecycle plugins. initialization stores the Activity, initializes the user and pay modules,
 * then calls the init endpoint. On code 200 it may show a notice first, then reports the game URL,
 * stores the ext string and calls the static init callback. onLoginResult and onLoginResult2 post
 * the channel identity to the token endpoint and, on success, store the NTToken that isLogin,
 * onPayOrder and submitInfo later read. Outcomes go to the YZXSDKListener list as numeric state
 * codes, and Activity events go to the registered ActivityProxyImlp; each list holds at most one
 * entry because its setter clears before adding.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalytics;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.imlp.user.LoginStatus;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.InitModel;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.model.PayOrderModel;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.ParameterMap;
import com.lanlevio.platfrom.utils.ProgressManager;
import com.lanlevio.platfrom.utils.SDKTools;
import com.lanlevio.platfrom.utils.YZXSDKAltDialog;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfShowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * SDK初始引擎
 *
 */
public class YZXSDK {
    /**
     * Used only by the private showDialog and dissmiss helpers; onPayOrder uses its own local
     * dialog from ProgressManager instead.
     */
    private ProgressDialog progressDialog;
    /**
     * Created lazily on the first getInstance call and then shared by every caller for the life of
     * the process.
     */
    private static YZXSDK instance;
    /**
     * Bound to the main Looper when the instance is built, so runOnMainThread posts to the UI
     * thread from any calling thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds zero or one entry: registerActivity clears the list before adding, and every lifecycle
     * forwarder reads from it.
     */
    private List<ActivityProxyImlp> activityCallbacks = new ArrayList<ActivityProxyImlp>();
    /**
     * Receives every result, login, logout and pay notification; setSDKListener clears it first,
     * so only the most recent listener stays.
     */
    private List<YZXSDKListener> listeners = new ArrayList<YZXSDKListener>();
    /**
     * Static so setinitCallback can be called before the singleton exists; it is read only on the
     * successful init path.
     */
    private static YZXSDKInitCallback initCallback;
    /**
     * Null until a login request succeeds, and null again after onLogout; isLogin, onPayOrder and
     * submitInfo all depend on it.
     */
    private NTToken tokenData = null;
    /**
     * Set by initialization or setActivity; getActivity throws instead of returning null while it
     * is unset.
     */
    private Activity mActivity;
    /**
     * Stays "" until an init response carries a non-empty ext value; an empty ext in a later
     * response does not clear it.
     */
    private String initExt = "";


    public String getInitExt() {
        return initExt;
    }

    private void setInitExt(String initExt) {
        this.initExt = initExt;
    }

    /**
     * Holds the last params passed to submitInfo or setYZXAnalyticsParams, even when submitInfo
     * sent nothing because no one was logged in.
     */
    private YZXAnalyticsParams yzxAnalyticsParams;

    public YZXAnalyticsParams getYZXAnalyticsParams() {
        return yzxAnalyticsParams;
    }

    /**
     * Goes through getActivity, so it throws before initialization or setActivity has supplied an
     * Activity; the overload below takes an explicit Context instead.
     */
    public String getMetaData(String key) {
        return SDKTools.getMetaData(getActivity(), key);
    }

    public String getMetaData(Context mContext,String key) {
        return SDKTools.getMetaData(mContext, key);
    }

    /**
     * Re-reads the asset config on every call and copies the answer into YZXSDKLogger.isDebug.
     * Example: IS_DEBUG=true returns true and turns logging on; a missing or empty value returns
     * false and turns it off. Any other value, such as TRUE, returns false but leaves the logger
     * flag as it was.
     */
    public boolean isDebug() {
        SDKParams params = getSDKParams(getActivity());
        if (TextUtils.isEmpty(params.getString("IS_DEBUG"))) {
            YZXSDKLogger.isDebug = false;
            return false;
        } else if (params.getString("IS_DEBUG").equals("true")) {
            YZXSDKLogger.isDebug = true;
            return true;
        }
        return false;
    }

    /**
     * True only when a token exists and its sdkUserID is non-empty; a token stored with an empty
     * sdkUserID still counts as logged out.
     */
    public boolean isLogin() {
        return !(getNTToken() == null || TextUtils.isEmpty(getNTToken().getSdkUserID()));
    }

    /**
     * Set to true by onLogout and never reset here; initialization reads it to decide whether to
     * dispatch onCreate.
     */
    private boolean isLogout = false;
    public boolean isLogout() {
        return isLogout;
    }

    /**
     * Requires a stored token: before login or after onLogout, getNTToken returns null and this
     * call throws NullPointerException. setSupportAuth below has the same precondition.
     */
    public void setAntiAddictionStatus(int antiAddictionStatus) {
        getNTToken().setAntiAddictionStatus(antiAddictionStatus);
    }

    public void setSupportAuth(boolean supportAuth) {
        getNTToken().setSupportAuth(supportAuth);
    }

    /**
     * Parses yzx_config.properties from assets on each call with no caching, so edits to the file
     * are seen on the next call.
     */
    public SDKParams getSDKParams(Context mContext) {
        //从asseet目录获得config
        Map<String, String> config = SDKTools.getAssetPropConfig(mContext, "yzx_config.properties");
        return new SDKParams(config);
    }

    /**
     * Toast.makeText needs a thread with a Looper, so call this on the main thread, for example
     * through runOnMainThread.
     */
    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    public void setYZXAnalyticsParams(YZXAnalyticsParams yzxAnalyticsParams) {
        this.yzxAnalyticsParams = yzxAnalyticsParams;
    }

    public static YZXSDK getInstance() {
        if (instance == null) {
            instance = new YZXSDK();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener. The listener must be non-null, because every dispatch loop
     * calls it without a null check.
     */
    public void setSDKListener(YZXSDKListener listener) {
        YZXSDKLogger.i("设置接口回调");
        listeners.clear();
        if (listeners != null)
            listeners.add(listener);
    }

    /**
     * Static, so the callback can be set before getInstance or initialization is called.
     */
    public static void setinitCallback(YZXSDKInitCallback callback) {
        initCallback = callback;
    }

    public NTToken getNTToken() {
        return tokenData;
    }


    public void toExitWithUI() {
        // Confirming runs toExit; the second Runnable is empty, so declining adds nothing beyond
        // the dialog's own behaviour.
        YZXSDKAltDialog.showDialog(getActivity(), true, "温馨提示", "真的要退出游戏嘛", "", new Runnable() {
            @Override
            public void run() {
                toExit();
            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void toExit() {
        // The home-screen intent is started first so the user lands on the launcher while the
        // process is killed just after.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(startMain);
        // killProcess ends the current process; System.exit is the JVM-level exit after it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getActivity().getPackageName());
    }

    public void setNTToken(NTToken token) {
        this.tokenData = token;
    }

    /**
     * Passes the map and callback straight to APIManager, with no token or parameter checks here.
     */
    public void deliverNotify(Map<String, Object> map, JosnCallback callback) {
        APIManager.getInstance().deliverNotify(map, callback);
    }

    /**
     * SDK初始化
     *
     */
    public void initialization(final Activity activity) {
        // Stored first because the toasts, the notice dialog and getActivity calls inside the
        // request callbacks all need it.
        this.mActivity = activity;
        YZXUsers.getInstance().init();
        // After onLogout, a second initialization skips the onCreate dispatch. Because
        // registerActivity keeps at most one proxy, onCreate reaches it only if it was registered
        // before this call.
        if (!isLogout()) {
            YZXSDK.getInstance().onCreate();
        }
        // 初始化计费
        YZXPay.getInstance().init();

        try {
            // The init request sends an empty parameter map. The surrounding try only covers
            // exceptions thrown while the request is issued, not exceptions thrown later inside
            // these callbacks.
            APIManager.getInstance().init(new HashMap<String, Object>(), new JosnCallback<InitModel>() {
                @Override
                public void onSuccess(final InitModel result) {
                    // Only code 200 counts as success; any other code takes the same failure path
                    // as a network error: state 2 plus a toast.
                    if (result.getCode() == 200) {
                        // A notice is shown only when one exists and its content is non-empty. The
                        // game URL, the ext value and initSuc are then deferred to the Runnable
                        // handed to the dialog.
                        if (result.getData().getNotice() != null && result.getData().getNotice().getContent().length() > 0) {
                            MfShowDialog.getInstance().showNoticDialog(YZXSDK.this.getActivity(), GsonUtil.GsonString(result.getData().getNotice()), 1, GsonUtil.GsonString(result), new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                                        // State 41 delivers the game URL to the listener, and only
                                        // when the response has a non-empty URL.
                                        YZXSDK.this.onResult(41, result.getData().getGameurl());
                                    }
                                    if (!TextUtils.isEmpty(result.getData().getExt())) {
                                        YZXSDK.this.setInitExt(result.getData().getExt());
                                    }
                                    // With no init callback set, success is only visible through
                                    // any state 41 result and the analytics init.
                                    if (initCallback != null) {
                                        YZXSDKLogger.i("初始化成功");
                                        initCallback.initSuc();
                                    }
                                }
                            });
                        } else {
                            // Same three steps as the notice Runnable above; a change to one
                            // branch should be made in both.
                            if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                                YZXSDK.this.onResult(41, result.getData().getGameurl());
                            }
                            if (!TextUtils.isEmpty(result.getData().getExt())) {
                                YZXSDK.this.setInitExt(result.getData().getExt());
                            }
                            if (initCallback != null) {
                                YZXSDKLogger.i("初始化成功");
                                initCallback.initSuc();
                            }
                        }
                        //初始化统计模块
                        YZXAnalytics.getInstance().init(activity);

                    } else {
                        YZXSDKLogger.i("初始化失败");
                        // State 2 is the init-failure code; onFailure below sends the same code
                        // and message.
                        YZXSDK.this.onResult(2, "YZX初始化错误 请检查您的参数");
                        Toast.makeText(activity, "初始化错误,请检查您的基本参数是否配置正确", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    YZXSDKLogger.i("初始化失败");
                    YZXSDK.this.onResult(2, "YZX初始化错误 请检查您的参数");
                    Toast.makeText(activity, "初始化错误,请检查您的基本参数是否配置正确", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // A synchronous exception is only logged: no state 2 is sent and no toast appears,
            // unlike the callback failure paths.
            e.printStackTrace();
            YZXSDKLogger.i("初始化失败");
            YZXSDKLogger.e(e.toString());
        }
    }

    /**
     * Throws NullPointerException with a fixed message instead of returning null, so every method
     * that needs the Activity depends on initialization or setActivity having run first.
     */
    public Activity getActivity() {
        if (mActivity == null) {
            throw new NullPointerException("getActivity:" + 2);
        }
        return mActivity;
    }

    /**
     * Because the handler field is set at construction, runnables are normally posted to the main
     * Looper's queue rather than run at once, even when called from the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Dispatches synchronously on the calling thread. Codes sent from this class: 2 init failure,
     * 5 login failure, 37/38 report success/failure, and 41 game URL.
     */
    public void onResult(int state, String msg) {
        YZXSDKListener listener;
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            listener = (YZXSDKListener) it.next();
            listener.onResult(state, msg);
        }
    }

    public void onAuthentication(int state, boolean authentication) {
        YZXSDKListener listener;
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            listener = (YZXSDKListener) it.next();
            listener.onAuthentication(state, authentication);
        }
    }

    /**
     * Sends the state with an empty message.
     */
    public void onResult(int state) {
        this.onResult(state, "");
    }

    /**
     * Called only from the two login success paths, after tokenData has been set, so listeners can
     * already read the new token through getNTToken.
     */
    private void onAuthResult(NTToken nToken) {
        YZXSDKListener listener;
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            listener = (YZXSDKListener) it.next();
            listener.onAuthResult(nToken);
        }
    }

    /**
     * 账号切换
     */
    public void onSwitchAccount() {
        // Only notifies the listener; unlike onLogout it leaves the stored token and the isLogout
        // flag untouched.
        YZXSDKListener listener;
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            listener = (YZXSDKListener) it.next();
            listener.onSwitchAccount();
        }
    }


    public void onLogout() {
        // The token is cleared before listeners run, so a listener that calls isLogin inside
        // onLogout already sees false.
        tokenData = null;
        isLogout = true;
        YZXSDKListener listener;
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            listener = (YZXSDKListener) it.next();
            listener.onLogout();
        }
    }

    /**
     * Forwards the state and message unchanged; nothing in this class calls it.
     */
    public void onPayResult(int state, String msg) {
        YZXSDKListener listener;
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            listener = (YZXSDKListener) it.next();
            listener.onPayResult(state, msg);
        }
    }

    public void exit() {
        YZXSDKListener listener;
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            listener = (YZXSDKListener) it.next();
        }
    }

    /**
     * Replaces the Activity used by getActivity without re-running initialization or touching the
     * registered callbacks.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Differs from onRequestPermissionResult further down, which loops over the list and logs;
     * with at most one entry both reach the same callback.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!activityCallbacks.isEmpty()) {
            // This forwards only to the first registered callback. Before registerActivity has
            // been given a non-null callback, nothing is forwarded.
            activityCallbacks.get(0).onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Same first-entry rule as the permission forwarder above.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (!activityCallbacks.isEmpty()) {
            activityCallbacks.get(0).onKeyDown(keyCode, event);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityCallbacks.isEmpty()) {
            activityCallbacks.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }


    //生命周期start
    public void attachBaseContext() {
        // Each lifecycle forwarder below loops over every registered callback, which is at most
        // one, and does nothing before registerActivity.
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.attachBaseContext();
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onBackPressed();
            }
        }
    }

    /**
     * Also called from initialization when isLogout is false, so a proxy registered before init
     * sees onCreate from there too.
     */
    public void onCreate() {
        YZXSDKLogger.i("onCreate");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onCreate();
            }
        }
    }

    /**
     * Forwards onInstall to each registered callback; it logs the same tag as onCreate.
     */
    public void onInstall() {
        YZXSDKLogger.i("onCreate");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onInstall();
            }
        }
    }

    public void onStart() {
        YZXSDKLogger.i("onStart");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onStart();
            }
        }
    }

    public void onPause() {
        YZXSDKLogger.i("onPause");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onPause();
            }
        }
    }

    public void onResume() {
        YZXSDKLogger.i("onResume");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onResume();
            }
        }
    }

    /**
     * Passes the new Intent unchanged to each registered callback.
     */
    public void onNewIntent(Intent intent) {
        YZXSDKLogger.i("onNewIntent");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onNewIntent(intent);
            }

        }
    }

    public void onStop() {
        YZXSDKLogger.i("onStop");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onStop();
            }

        }
    }

    public void onDestroy() {
        YZXSDKLogger.i("onDestroy");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onDestroy();
            }

        }
    }

    public void onRestart() {
        YZXSDKLogger.i("onRestart");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onRestart();
            }

        }
    }

    /**
     * Passes the new Configuration unchanged to each registered callback.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        YZXSDKLogger.i("onConfigurationChanged");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onConfigurationChanged(newConfig);
            }

        }
    }

    /**
     * Looping variant of the permission forwarder; also logs, unlike onRequestPermissionsResult.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        YZXSDKLogger.i("onRequestPermissionResult");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }

        }
    }

    public void onRequestPermissionResult() {

    }

    /**
     * Calls onStart on the callbacks, exactly like onStart, under its own log tag.
     */
    public void onStatr() {
        YZXSDKLogger.i("onStatr");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onStart();
            }

        }
    }

    /**
     * Logs on every touch event it receives before forwarding.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        YZXSDKLogger.i("dispatchTouchEvent");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.dispatchTouchEvent(ev);
            }

        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        YZXSDKLogger.i("onWindowFocusChanged");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp activityCallback : activityCallbacks) {
                activityCallback.onWindowFocusChanged(hasFocus);
            }

        }
    }


    public void onSwitchAccount(NTToken token) {
    }

    /**
     * 获取支付私钥
     */
    public String getPayPrivateKey() {
        return "";
    }

    /**
     * 注册支持生命周期接口
     *
     * @param activityCallback
     */
    public void registerActivity(ActivityProxyImlp activityCallback) {
        // Clears before adding, so passing null removes the current proxy and stops all lifecycle
        // forwarding.
        YZXSDKLogger.i("注册生命周期");
        activityCallbacks.clear();
        if (activityCallback != null) {
            activityCallbacks.add(activityCallback);
            Log.d("", "onCreate: registerActivity" + activityCallback);
        }
    }


    //生命周期end

    public int getSubChannel() {
        return 0;
    }

    public boolean isAuto() {
        return false;
    }

    //支付
    public void onPayOrder(final YZXPayParams pay, Map<String, Object> map, final YZXPayOrderCallback callback) {

        // A null map is replaced, so callers may pass null; otherwise the caller's own map is
        // filled with the order fields.
        if (map == null) {
            map = new HashMap<>();
        }
        // Without a token from login, or with an empty openid, this returns before the progress
        // dialog is shown and without calling the callback.
        if (getNTToken() == null || TextUtils.isEmpty(getNTToken().getOpenid())) {
            YZXSDKLogger.i("未登录");
            return;
        } else {
            map.put("openid", getNTToken().getOpenid());
            // For channel id "10397", the plain openid put just above is overwritten with its
            // URL-encoded form.
            if (ParameterMap.getChannelId().equals("10397")) {
                map.put("openid", URLEncoder.encode(getNTToken().getOpenid()));
            }
        }

        map.put("warename", pay.getProductName());
        // Price and other values are sent as the getters return them; count and rolelevel are
        // turned into strings with + "".
        map.put("paybill", pay.getPrice());
        map.put("count", pay.getBuyNum() + "");
        map.put("extstr", pay.getExtension1());
        map.put("serverid", pay.getServerId());
        map.put("servername", pay.getServerName());
        map.put("roleid", pay.getRoleId());
        // The role name is URL-encoded with the single-argument URLEncoder.encode, which uses the
        // platform default charset.
        map.put("rolename", URLEncoder.encode(pay.getRoleName()));
        map.put("rolelevel", pay.getRoleLevel() + "");
        // The caller's sign is sent here; on success it is overwritten on the same pay object by
        // the server's sign.
        map.put("signature", pay.getSign());
        // cuid and cusername come from the token stored at login, so the openid check above also
        // covers these reads.
        map.put("cuid", getNTToken().getSdkUserID());
        map.put("cusername", getNTToken().getSdkUsername());
        map.put("cptradecode", pay.getTradecode());
        map.put("props", pay.getProps());
        // The dialog is shown before the request, and each callback dismisses it before doing
        // anything else.
        final ProgressDialog dialog = ProgressManager.creat(getActivity());
        ProgressManager.show(dialog);
        APIManager.getInstance().onPayOrder(map, new JosnCallback<PayOrderModel>() {


            @Override
            public void onSuccess(PayOrderModel jsonObject) {
                ProgressManager.dismiss(dialog);

                // On code 200 there are three outcomes: pay_limit 1 with a tip shows notice type
                // 3; pay_change 1 does nothing; anything else copies the order and calls
                // callback.order. Example: pay_limit 0 and pay_change 0 leads to order. Non-200
                // and failure only toast, and the callback is never called.
                if (jsonObject.getCode() == 200) {

                    if (jsonObject.getData().getPay_limit() == 1 && !TextUtils.isEmpty(jsonObject.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticDialog(getActivity(), GsonUtil.GsonString(jsonObject.getData()), 3, null, null);
                    } else {
                        if (jsonObject.getData().getPay_change() != 1) {
                            YZXSDKLogger.i("叶子戏下单成功,开始请求渠道支付");
                            // These setters mutate the caller's own pay object. Both extension1
                            // and extension2 receive the server's data field, replacing the
                            // extension1 sent as extstr.
                            pay.setPayNotifyUrl(jsonObject.getData().getNotifyurl());
                            pay.setSign(jsonObject.getData().getSign());
                            pay.setTime(jsonObject.getData().getTime());
                            pay.setExtension1(jsonObject.getData().getData());
                            pay.setOrderID(jsonObject.getData().getOrderid());
                            pay.setTransid(jsonObject.getData().getTransid());
                            pay.setExtension2(jsonObject.getData().getData());
                            pay.setCkey(jsonObject.getData().getCkey());
                            pay.setCorderid(jsonObject.getData().getCorderid());
                            pay.setPaykey(jsonObject.getData().getPaykey());
                            pay.setGamemoney(jsonObject.getData().getGamemoney());
                            pay.setTradecode(jsonObject.getData().getTradecode());
                            pay.setOrderData(jsonObject.getData().getOrderData());
                            pay.setStatus(jsonObject.getData().getStatus());
                            pay.setGoodsid(jsonObject.getData().getGoodsid());
                            pay.setExtension(jsonObject.getData().getExtension());
                            pay.setSzPayJson(jsonObject.getData().getSzPayJson());
                            // The callback must be non-null on this path, as it is called without
                            // a check.
                            callback.order(pay);
                        }
                    }
                } else {
                    YZXSDKLogger.i("叶子戏下单失败");
                    Toast.makeText(getActivity(), "订单创建失败", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Exception e) {
                YZXSDKLogger.i("叶子戏下单失败");
                Toast.makeText(getActivity(), "订单创建失败", Toast.LENGTH_LONG).show();
                ProgressManager.dismiss(dialog);
            }
        });
    }

    public void onPayOrder(final YZXPayParams pay, final YZXPayOrderCallback callback) {
        // Passing null for the map makes the full method create a fresh HashMap.
        onPayOrder(pay, null, callback);
    }

    public void submitInfo(final YZXAnalyticsParams params) {
        YZXSDKLogger.i("上报事件数据类型: 1-选择服务器,2-创建角色,3-进入游戏,4-等级提升,5-退出游戏");
        YZXSDKLogger.i("当前上报类型: " + params.getType());
        // Stored before the login check, so getYZXAnalyticsParams reflects this call even when
        // nothing is sent.
        this.yzxAnalyticsParams = params;
        Map<String, Object> map = new WeakHashMap<>();
        // Without a token or openid, nothing is sent and no 37/38 result is reported.
        if (getNTToken() == null || TextUtils.isEmpty(getNTToken().getOpenid())) {

        } else {
            map.put("openid", getNTToken().getOpenid());
            if (ParameterMap.getChannelId().equals("10397")) {
                map.put("openid", URLEncoder.encode(getNTToken().getOpenid()));
            }
            map.put("serverid", params.getServerid());
            map.put("servername", params.getServername());
            map.put("roleid", params.getRoleid());
            map.put("rolename", params.getRolename());
            map.put("rolelevel", params.getRolelevel());
            map.put("cpRoleSign", params.getSignature());
            map.put("props", params.getProps());
            // Type values follow the log message above: 1 select server, 2 create role, 3 enter
            // game, 4 level up, 5 exit game.
            map.put("type", params.getType());
            System.out.println("submitInfo：" + map);
            APIManager.getInstance().submitInfo(map, new JosnCallback<InfoBean>() {
                @Override
                public void onSuccess(InfoBean jsonObject) {
                    // Unlike collect, both outcomes send an empty message: 37 on success and 38 on
                    // failure.
                    YZXSDK.this.onResult(37, "");
                }

                @Override
                public void onFailure(Exception e) {
                    YZXSDK.this.onResult(38, "");
                }
            });
        }
    }

    public void collect(Map<String, Object> map) {
        // Sends the map as given, with no login check. On success the raw response string goes out
        // with state 37; on failure a fixed message goes out with 38.
        APIManager.getInstance().collect(map, new StringCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                YZXSDK.this.onResult(37, jsonObject);
            }

            @Override
            public void onFailure(Exception e) {
                YZXSDK.this.onResult(38, "收集事件失败");
            }
        });
    }

    //渠道登录
    public void getChannelUserInfo(Map<String, Object> map, JosnCallback callback) {
        APIManager.getInstance().getChannelToken(map, callback);
    }

    public void getChannelUserInfo2(Map<String, Object> map, StringCallback callback) {
        // Unlike getChannelUserInfo, this variant passes the current Activity and so requires one
        // to be set.
        APIManager.getInstance().getChannelToken2(getActivity(), map, callback);
    }

    public void onLoginResult(final NTToken results, Map<String, Object> map, final LoginStatus loginStatus) {
        if (map == null) {
            map = new HashMap<>();
        }
        // The token's sdkUserID is sent as openid; the server's reply then sets the openid that
        // later requests use.
        map.put("params", results.getExtension());
        map.put("openid", results.getSdkUserID());
        map.put("sdkindex", results.getSdkindex());
        map.put("username", results.getSdkUsername());
        map.put("nickname", results.getNickname());
        APIManager.getInstance().getToken(map, new JosnCallback<LoginModel>() {

            @Override
            public void onSuccess(LoginModel jsonObject) {
                if (jsonObject.getCode() == 200) {
                    // reg_limit 1 with a non-empty tip shows notice type 2 and stops: no token is
                    // stored, no listener is told and loginStatus is not called.
                    if (jsonObject.getData().getReg_limit() == 1 && !TextUtils.isEmpty(jsonObject.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticDialog(getActivity(), GsonUtil.GsonString(jsonObject.getData()), 2, null, null);
                    } else {
                        // The server-assigned openid replaces any earlier one on the caller's
                        // NTToken object; onPayOrder and submitInfo read this value.
                        results.setOpnenid(jsonObject.getData().getOpenid());
                        results.setChannelid(jsonObject.getData().getChannelid());
                        results.setSign(jsonObject.getData().getSign());
                        results.setTimeStamp(jsonObject.getData().getTs());
                        results.setData(GsonUtil.GsonString(jsonObject));
                        // Only this variant fills in the game name and version id; onLoginResult2
                        // leaves them as the caller set them.
                        results.setGameName(SDKTools.getAppName(getActivity()));
                        results.setVersionId(ParameterMap.getChannelParam());
                        results.setSuc(true);
                        // The token is stored and loginStatus is called once, whether or not a
                        // listener is set; onAuthResult reaches every listener.
                        tokenData = results;
                        onAuthResult(results);
                        if (loginStatus != null) {
                            loginStatus.onSuccess(tokenData);
                        }
                    }
                } else {
                    // State 5 is sent for any non-200 code as well as for network failure below.
                    YZXSDK.this.onResult(5, "登录失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                YZXSDK.this.onResult(5, "登录失败");
            }
        });
    }

    public void onLoginResult2(final NTToken results, Map<String, Object> map, final LoginStatus loginStatus) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("params", results.getExtension());
        map.put("openid", results.getSdkUserID());
        map.put("sdkindex", results.getSdkindex());
        map.put("username", results.getSdkUsername());
        map.put("nickname", results.getNickname());
        // Same request fields as onLoginResult, but sent through getToken2 with the current
        // Activity; the reply comes back as a raw string.
        APIManager.getInstance().getToken2(getActivity(), map, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed here with Gson rather than by the callback type, then
                // checked exactly like onLoginResult.
                LoginModel jsonObject = GsonUtil.GsonToBean(result, LoginModel.class);
                if (jsonObject.getCode() == 200) {
                    if (jsonObject.getData().getReg_limit() == 1 && !TextUtils.isEmpty(jsonObject.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticDialog(getActivity(), GsonUtil.GsonString(jsonObject.getData()), 2, null, null);
                    } else {
                        results.setOpnenid(jsonObject.getData().getOpenid());
                        results.setChannelid(jsonObject.getData().getChannelid());
                        results.setSign(jsonObject.getData().getSign());
                        results.setTimeStamp(jsonObject.getData().getTs());
                        results.setData(GsonUtil.GsonString(jsonObject));
                        results.setSuc(true);
                        // Stored and reported as in onLoginResult.
                        tokenData = results;
                        onAuthResult(results);
                        if (loginStatus != null) {
                            loginStatus.onSuccess(tokenData);
                        }
                    }
                } else {
                    YZXSDK.this.onResult(5, "登录失败");
                }
            }

            // A network failure sends result 5, as in onLoginResult.
            @Override
            public void onFailure(Exception e) {
                YZXSDK.this.onResult(5, "登录失败");
            }
        });
    }


    public void onLoginResult(NTToken token, Map<String, Object> map) {
        // No LoginStatus is passed, so success is reported only through the listener's
        // onAuthResult.
        onLoginResult(token, map, null);
    }

    public void onLoginResult(NTToken token) {
        // A null map makes onLoginResult create a fresh HashMap.
        onLoginResult(token, null);
    }

    private void showDialog() {
        // Built on the singleton's Activity, so it needs the same precondition as getActivity.
        progressDialog = new ProgressDialog(getInstance().getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

    }

    private void dissmiss() {
        // Any exception is swallowed, including the NullPointerException raised when showDialog
        // has never run.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

}
