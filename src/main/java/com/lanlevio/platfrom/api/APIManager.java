/*
 * Every call to the channel server takes one path: the caller's map gets the common parameters
 * merged in, is serialised to JSON, encoded with AesUtil and posted to the base URL plus a fixed
 * path. The JosnCallback overloads wrap the callback in a StringCallback that reads the type
 * argument of the callback's subclass and parses the body into that type. getToken2,
 * getChannelToken2 and collect hand back the raw text instead. Of these, only getToken2 and
 * getChannelToken2 pass a context.
 */
package com.lanlevio.platfrom.api;

import android.content.Context;

import com.core.sdk.manager.SDKManager;
import com.core.sdk.net.ParameterMap;
import com.core.sdk.net.core.Request;
import com.core.sdk.net.core.RequestManager;
import com.core.sdk.utils.AesUtil;
import com.core.sdk.utils.SDKGsonUtil;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.model.InitModel;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.model.PayOrderModel;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 渠道服务器接口。参数合并公共参数后加密 POST 到 SDKManager.getBaseUrl() + 路径，回调在主线程。
 * JosnCallback 收到按其泛型解析的返回（code 不是 200 也解析），没有泛型时收到原文。
 */
public class APIManager {
    private static final String INIT = "/channel/init";
    private static final String LOGIN = "/channel/login";
    private static final String USER_TOKEN = "/channel/usertoken";
    private static final String ORDER = "/channel/order";
    private static final String NOTIFY = "/channel/notify";
    private static final String SUBMIT_INFO = "/channel/submitinfo";
    private static final String COLLECT = "/channel/collect";

    private static APIManager instance;

    public static APIManager getInstance() {
        if (instance == null) {
            instance = new APIManager();
        }
        return instance;
    }

    public void init(Map<String, Object> params, JosnCallback<InitModel> callback) {
        toPost(INIT, params, callback);
    }

    public void getToken(Map<String, Object> params, JosnCallback<LoginModel> callback) {
        toPost(LOGIN, params, callback);
    }

    public void getToken2(Context context, Map<String, Object> params, StringCallback callback) {
        toPost(context, LOGIN, params, callback);
    }

    public void getChannelToken(Map<String, Object> params, JosnCallback callback) {
        toPost(USER_TOKEN, params, callback);
    }

    public void getChannelToken2(Context context, Map<String, Object> params, StringCallback callback) {
        toPost(context, USER_TOKEN, params, callback);
    }

    public void onPayOrder(Map<String, Object> params, JosnCallback<PayOrderModel> callback) {
        toPost(ORDER, params, callback);
    }

    public void deliverNotify(Map<String, Object> params, JosnCallback callback) {
        toPost(NOTIFY, params, callback);
    }

    public void submitInfo(Map<String, Object> params, JosnCallback<InfoBean> callback) {
        toPost(SUBMIT_INFO, params, callback);
    }

    /**
     * A null context is passed, so no loading dialog appears for this call.
     */
    public void collect(Map<String, Object> params, StringCallback callback) {
        toPost(null, COLLECT, params, callback);
    }

    private void toPost(String url, Map<String, Object> params, final JosnCallback callback) {
        toPost(null, url, params, new StringCallback() {
            @Override
            public void onSuccess(String jsonResult) {
                // The type argument is visible only on a subclass that names it. new
                // JosnCallback<LoginModel>(){} yields LoginModel, and a raw subclass yields a
                // plain class, so String is used. An argument that is not a plain class, such as a
                // type variable, makes the cast inside the try throw, and the callback gets
                // onFailure.
                Type type = callback.getClass().getGenericSuperclass();
                type = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
                Object result;
                try {
                    // A parse error goes to onFailure and returns, so onSuccess is not also
                    // called. callback.onSuccess sits outside the try, so an exception from the
                    // caller's handler does not become an onFailure call.
                    result = type == String.class ? jsonResult : SDKGsonUtil.GsonToBean(jsonResult, (Class<?>) type);
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * context 不为空时请求期间显示加载框。
     */
    private void toPost(Context context, String url, Map<String, Object> params, StringCallback callback) {
        // putAll writes into the caller's own map, so the common parameters stay in it after the
        // call and replace any caller entries with the same keys.
        params.putAll(ParameterMap.getInstance(YZXSDK.getInstance().getActivity()).getParameterMap());
        // Encoding happens after the merge, so the common parameters travel inside the one encoded
        // body.
        Request request = new Request.Builder()
                .setUrl(SDKManager.getBaseUrl() + url)
                .setContext(context)
                .setParams(AesUtil.encode(SDKGsonUtil.GsonString(params)))
                .setRequestType(Request.RequestType.POST)
                .setCallback(callback)
                .builder();
        RequestManager.getInstance().executeRequest(request);
    }
}
