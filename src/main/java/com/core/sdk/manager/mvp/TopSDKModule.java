/*
 * Wraps each backend endpoint in a method that merges the common parameters from ParameterMap into
 * the caller's map, turns the map into JSON with SDKGsonUtil and hands it to toPost. toPost builds
 * a POST request to the SDK base URL plus a fixed path, sets the AesUtil-encoded JSON as the body
 * and gives it to the shared RequestManager. A successful response goes to SDKDataFilter together
 * with the caller's IResultCallback. A transport failure calls onFail with an empty string.
 * Instances hold no state, so any instance can make any call in any order.
 */
package com.core.sdk.manager.mvp;

import android.content.Context;
import android.util.Log;

import com.core.sdk.base.mvp.SDKDataFilter;
import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKManager;
import com.core.sdk.net.ParameterMap;
import com.core.sdk.net.callback.StringCallback;
import com.core.sdk.net.core.Request;
import com.core.sdk.net.core.RequestManager;
import com.core.sdk.utils.AesUtil;
import com.core.sdk.utils.SDKGsonUtil;

import java.util.Map;

public class TopSDKModule {

    /**
     * Returns a fresh instance on every call; with no fields, instances are interchangeable.
     */
    public static TopSDKModule create() {
        return new TopSDKModule();
    }

    /**
     * Every public method follows this shape. putAll writes the common parameters into the
     * caller's own map, so that map is changed in place, and a caller key with the same name as a
     * common key loses its value. The wrappers differ only in the path and in whether they pass
     * the context or null to toPost.
     */
    public void initTopSDK(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(null, "/comm/init", SDKGsonUtil.GsonString(params), callback);
    }

    /**
     * Like initTopSDK and heartBeat, passes null instead of the context, so the request is built
     * without one.
     */
    public void sunmitInfo(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(null, "/user/collinfo", SDKGsonUtil.GsonString(params), callback);
    }

    public void heartBeat(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(null, "/user/heartBeat", SDKGsonUtil.GsonString(params), callback);
    }


    /**
     * The login, account, order and code calls from here on pass the caller's context through to
     * the Request builder. Init, info, heartbeat, pay config, calculation, voucher and user-center
     * calls pass null.
     */
    public void getUserInfo(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/logintoken", SDKGsonUtil.GsonString(params), callback);
    }

    public void topGuestLogin(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/loginvisitor", SDKGsonUtil.GsonString(params), callback);
    }

    public void topAccountLogin(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/login", SDKGsonUtil.GsonString(params), callback);
    }

    public void randomAccount(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/randomaccount", SDKGsonUtil.GsonString(params), callback);
    }

    public void payConfig(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(null, "/pay/config", SDKGsonUtil.GsonString(params), callback);
    }

    public void payMoneyCalculation(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(null, "/pay/calculation", SDKGsonUtil.GsonString(params), callback);
    }

    public void getVoucher(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(null, "/game/voucherList", SDKGsonUtil.GsonString(params), callback);
    }

    public void topCheckCode(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/comm/checkcode", SDKGsonUtil.GsonString(params), callback);
    }

    public void topPhoneLogin(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/loginphone", SDKGsonUtil.GsonString(params), callback);
    }

    public void topAccountRegister(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/register", SDKGsonUtil.GsonString(params), callback);
    }

    public void topAccountChangePw(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/changepassword", SDKGsonUtil.GsonString(params), callback);
    }

    public void topGetOrder(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/pay/dopay", SDKGsonUtil.GsonString(params), callback);
    }

    public void topCheckOrder(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/pay/orderstatus", SDKGsonUtil.GsonString(params), callback);
    }

    public void topResetPassword(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/resetpassword", SDKGsonUtil.GsonString(params), callback);
    }

    public void topBindAccount(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/resetusername", SDKGsonUtil.GsonString(params), callback);
    }

    /**
     * Passes null like the pay and init calls, although its path is under /user.
     */
    public void topUserCenterWeb(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(null, "/user/ucurl", SDKGsonUtil.GsonString(params), callback);
    }

    public void topGetCode(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/comm/validatecode", SDKGsonUtil.GsonString(params), callback);
    }

    public void topAuthentication(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/authentication", SDKGsonUtil.GsonString(params), callback);
    }

    public void topBindNewPhone(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/bindphone", SDKGsonUtil.GsonString(params), callback);
    }

    public void topBindPhoneAgain(Context context, final IResultCallback callback, Map<String, Object> params) {
        params.putAll(ParameterMap.getInstance(context).getParameterMap());
        toPost(context, "/user/resetbindphone", SDKGsonUtil.GsonString(params), callback);
    }

    /**
     * The params argument is already JSON. The context may be null, and callers decide which. This
     * method calls only onFail on the callback itself; every other callback method is reached
     * through SDKDataFilter.
     */
    private void toPost(Context context, String path, String params, final IResultCallback callback) {

        // The path is appended directly to the base URL with no separator added, so each path must
        // start with a slash, as /comm/init does.
        Log.d("网络请求 url:", SDKManager.getBaseUrl() + path);

        // The request body is the string returned by AesUtil.encode for the JSON, not the JSON
        // itself.
        Request request = new Request.Builder()
                .setUrl(SDKManager.getBaseUrl() + path)
                .setContext(context)
                .setParams(AesUtil.encode(params))
                .setRequestType(Request.RequestType.POST)
                .setCallback(new StringCallback() {
                    @Override
                    public void onSuccess(String jsonResult) {//请求成功
                        Log.d("网络请求 返回:", jsonResult);
                        // The raw response text goes unparsed to SDKDataFilter along with the
                        // caller's callback, which decides which callback method runs.
                        SDKDataFilter.create().filter(jsonResult, callback);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        // The exception is only printed, and the callback receives an empty
                        // string, so no handler can learn the cause from its argument.
                        callback.onFail("");
                    }
                })
                .builder();
        // Building the request sends nothing; it goes out only once handed to the shared
        // RequestManager instance.
        RequestManager.getInstance().executeRequest(request);
    }


}
