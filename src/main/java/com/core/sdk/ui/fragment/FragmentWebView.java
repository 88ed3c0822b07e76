/*
 * Hosts a web page and lets it call native code through a JavaScript bridge registered as
 * "TopWeb". The page sends a JSON string to postMessage, which is parsed into a JSWebviewModule
 * and dispatched on its type. Replies go back by posting to the WebView a call to the page
 * function TopWebCallback, with the reply object serialised to JSON and Base64-encoded. Real-name
 * and phone-binding requests that must open another activity set a flag instead, and onResume
 * reports the outcome when the user comes back. setUpData and onResume use the views that
 * setUpView looks up, so they rely on it having run first.
 */
package com.core.sdk.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKBoxManager;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.core.sdk.module.JSCallbackModule;
import com.core.sdk.module.JSWebviewModule;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.module.UserCenterWebBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.Base64Utils;
import com.core.sdk.utils.PhoneUtil;
import com.core.sdk.utils.SDKChannelUtils;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKInstallations;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragmentWebView extends CommonAllBaseFragment {
    private WebView yzx_top_webview;
    private ContentLoadingProgressBar yzx_top_server_get_loading;
    private RelativeLayout yzx_top_server_get_content;
    private ProgressBar yzx_top_progressBar;
    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until onActivityResult
     * answers it; it is set to null after each answer, so a request gets at most one reply.
     */
    private ValueCallback<Uri[]> callback;
    /**
     * Set when a RealNameAuth request opens the verification activity; onResume reads and clears
     * it so the outcome is reported to the page once.
     */
    private boolean realNameAuth = false;
    /**
     * Set when a BindPhone request opens the binding activity; onResume reads and clears it so the
     * outcome is reported to the page once.
     */
    private boolean bindPhone = false;
    /**
     * Session token read once in setUpView and copied into the payloads of the ToGameList,
     * ToGameDetail, ToGiftList and ToGiftDetail box pages; a token changed later is not picked up
     * here.
     */
    String token;
    private ImageView close;

    /**
     * Stores TYPE in the fragment arguments; setUpData reads it back, where "1" loads the
     * user-center URL fetched from the server and any other value loads a fixed address.
     */
    public static FragmentWebView newInstance(String TYPE) {

        Bundle args = new Bundle();
        args.putString("TYPE", TYPE);
        FragmentWebView fragment = new FragmentWebView();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onResume() {
        super.onResume();

        // With no open id nothing is reported and both flags stay set, so a later resume with an
        // open id can still report the pending results.
        if (YZXTopSDK.getInstance().getOpenId() != null) {
            final JSCallbackModule jsCallbackModule = new JSCallbackModule();
            // A phone type of "0" is read as not bound, as in the BindPhone branch below. If it is
            // still "0" after the user returns, the page gets code -200; otherwise it gets 200.
            // The flag is cleared first so a second resume does not repeat the reply.
            if(TopManager.getInstance().getToken().getPhoneType().equals("0") && bindPhone){
                bindPhone = false;
                jsCallbackModule.setType("BindPhone");
                jsCallbackModule.setCode(-200);
                jsCallbackModule.setMsg("失败");
                // Posting defers the script call to the WebView's message queue. If both flags are
                // set, the BindPhone reply is queued before the RealNameAuth reply.
                yzx_top_webview.post(new Runnable() {


                    @Override
                    public void run() {
                        yzx_top_webview.evaluateJavascript("TopWebCallback(\"" + Base64Utils.encode(SDKGsonUtil
                                .GsonString(jsCallbackModule).getBytes()) + "\")"
                                , new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                    }
                                });
                    }
                });
            }else if (bindPhone){
                bindPhone =false;
                jsCallbackModule.setType("BindPhone");
                jsCallbackModule.setCode(200);
                jsCallbackModule.setMsg("成功");
                yzx_top_webview.post(new Runnable() {
                    @Override
                    public void run() {
                        yzx_top_webview.evaluateJavascript("TopWebCallback(\"" + Base64Utils.encode(SDKGsonUtil
                                .GsonString(jsCallbackModule).getBytes()) + "\")", null);
                    }
                });
            }

            // The real-name answer gets its own object, because the one above is only
            // serialised when its posted callback runs.
            final JSCallbackModule authCallbackModule = new JSCallbackModule();
            authCallbackModule.setType("RealNameAuth");
            // An isauth value of "0" is read as not verified. For example, if the user leaves the
            // verification screen without finishing, isauth is still "0" and the page receives
            // code -200 with the failure message.
            if (TopManager.getInstance().getToken().getIsauth().equals("0") && realNameAuth) {//如果是实名认证
                realNameAuth = false;
                authCallbackModule.setCode(-200);
                authCallbackModule.setMsg("失败");
                System.out.println("TopWebCallback");

                yzx_top_webview.post(new Runnable() {
                    @Override
                    public void run() {
                        yzx_top_webview.evaluateJavascript("TopWebCallback(\"" + Base64Utils.encode(SDKGsonUtil
                                .GsonString(authCallbackModule).getBytes()) + "\")", null);
                    }
                });
            } else if (realNameAuth) {
                realNameAuth = false;
                authCallbackModule.setCode(200);
                authCallbackModule.setMsg("成功");

                yzx_top_webview.post(new Runnable() {
                    @Override
                    public void run() {
                        yzx_top_webview.evaluateJavascript("TopWebCallback(\"" + Base64Utils.encode(SDKGsonUtil
                                .GsonString(authCallbackModule).getBytes()) + "\")", null);
                    }
                });
            }
        }
    }

    @Override
    public Object setLayout() {
        // The layout, like every view below, is looked up by resource name through SDKRes rather
        // than by a compiled id.
        return SDKRes.getLayoutId(_mActivity, "yzx_top_fragment_web2");
    }

    @Override
    public void setUpView(View parentView) {
        yzx_top_webview = parentView.findViewById(SDKRes.getId(_mActivity, "yzx_top_webview"));
        yzx_top_server_get_loading =  parentView.findViewById(SDKRes.getId(_mActivity, "yzx_top_server_get_loading"));
        yzx_top_server_get_content = parentView.findViewById(SDKRes.getId(_mActivity, "yzx_top_server_get_content"));
        yzx_top_progressBar = parentView.findViewById(SDKRes.getId(_mActivity, "yzx_top_progressBar"));
        close = parentView.findViewById(SDKRes.getId(_mActivity, "yzx_web_only_close"));
        yzx_top_server_get_loading.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FFE201"), PorterDuff.Mode.MULTIPLY);
        // The chrome client handles file choosing, alerts and the progress bar; the web view
        // client handles page-finished and link navigation.
        yzx_top_webview.setWebChromeClient(new MywebChromeClient());
        yzx_top_webview.setWebViewClient(new MyWebViewClient());
        DisplayMetrics metrics = new DisplayMetrics();
        WebSettings webSettings = yzx_top_webview.getSettings();
        // The display metrics are filled here only so the density can pick the default zoom below.
        _mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        token = TopManager.getInstance().getToken().getToken();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                _mActivity.finish();
            }
        });

        //设置缩放比例
        int mDensity = metrics.densityDpi;
        // Maps screen density to a default zoom: high, extra-high and TV use FAR, low uses CLOSE,
        // medium uses MEDIUM, and any other value also gets MEDIUM. For example, a 480 dpi screen
        // matches none of the listed constants and falls to MEDIUM.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The mixed-content setting exists from API 21; with NEVER_ALLOW, a secure page cannot
            // load plain-http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);
        // The suffix is appended with no separator, so the page can detect that it is running
        // inside this host by looking for "TopSDKAndroid" in the user agent.
        webSettings.setUserAgentString(yzx_top_webview.getSettings().getUserAgentString() + "TopSDKAndroid");
        // JavaScript is required for the bridge, for the TopWebCallback replies and for the image
        // script in imgReset.
        webSettings.setJavaScriptEnabled(true);

        // js调用android的方法
        yzx_top_webview.addJavascriptInterface(new MyJavascriptInterface(new InterfaceService() {
            @Override
            public void callback(String result) {

                Log.d("addJavascriptInterface", "callback: " + result);
                // The raw JSON is parsed into a JSWebviewModule, and its type picks the branch
                // below; a type not listed falls through the switch and gets no reply.
                JSWebviewModule jsWebviewModule = SDKGsonUtil.GsonToBean(result, JSWebviewModule.class);

                switch (jsWebviewModule.getType()) {
                    case "Login": {
                        // The stored login info is re-parsed into a TopUserBean and tagged with
                        // type "Login" and message "success", so the page receives the user's
                        // fields in the same callback format as the other replies.
                        TopUserBean topUserBean = SDKGsonUtil.GsonToBean(TopManager.getInstance()
                                .getLoginInfoBean(), TopUserBean.class);
                        topUserBean.setType("Login");
                        topUserBean.setMsg("success");


                        yzx_top_webview.post(new Runnable() {
                            @Override
                            public void run() {
                                yzx_top_webview.evaluateJavascript("TopWebCallback(\"" + Base64Utils.encode(SDKGsonUtil
                                        .GsonString(topUserBean).getBytes()) + "\")", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                    }
                                });
                            }
                        });

                    }
                    break;
                    case "Toast": {
                        // Shows the text from the request's data as a toast; no reply is sent to
                        // the page.
                        InfoAltManager.showToast(jsWebviewModule.getData().getText());
                    }
                    break;
                    // Replies with the channel id read through TopManager's activity, the SDK
                    // version constants and the host package name. An exception while building the
                    // reply is only printed, and the page then gets no answer.
                    case "GetAppInfo": {
                        try {
                            final JSCallbackModule jsCallbackModule = new JSCallbackModule();
                            jsCallbackModule.setCode(200);
                            jsCallbackModule.setMsg("成功");
                            jsCallbackModule.setType("GetAppInfo");
                            JSCallbackModule.DataBean dataBean = new JSCallbackModule.DataBean();
                            dataBean.setApppacketid(SDKChannelUtils.getChannel(TopManager.getInstance().getActivity()));
                            dataBean.setAppver(SDKEntity.SDKVER);
                            dataBean.setAppverid(SDKEntity.SDKVERID);
                            dataBean.setApppacketname(_mActivity.getPackageName());
                            jsCallbackModule.setData(dataBean);
                            yzx_top_webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    yzx_top_webview.evaluateJavascript("TopWebCallback(\"" + Base64Utils.encode(SDKGsonUtil.GsonString(jsCallbackModule).getBytes()) + "\")", null);
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                    // This reply sets only the type and the device data (brand, MAC, model,
                    // manufacturer, IMEI and installation id), with no code or message. An
                    // exception while collecting them is printed and no reply is sent.
                    case "GetDeviceInfo": {
                        try {
                            final JSCallbackModule jsCallbackModule = new JSCallbackModule();
                            jsCallbackModule.setType("GetDeviceInfo");
                            JSCallbackModule.DataBean dataBean = new JSCallbackModule.DataBean();
                            dataBean.setBrand(PhoneUtil.getBrand());
                            dataBean.setMac(PhoneUtil.getMacAddress());
                            dataBean.setModel(PhoneUtil.getModel());
                            dataBean.setManufacturer(Build.MANUFACTURER);
                            dataBean.setImei(PhoneUtil.getIMEI(_mActivity));
                            dataBean.setUuid(SDKInstallations.id(_mActivity));
                            jsCallbackModule.setData(dataBean);
                            yzx_top_webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    yzx_top_webview.evaluateJavascript("TopWebCallback(\"" + Base64Utils.encode(SDKGsonUtil.GsonString(jsCallbackModule).getBytes()) + "\")", null);
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                    case "RealNameAuth": {
                        // When not yet verified, the flag is set and the verification activity is
                        // opened; the reply then comes from onResume once the user returns. When
                        // already verified, the page gets an immediate 200.
                        if (TopManager.getInstance().getToken().getIsauth().equals("0")) {//未进行实名认证跳转实名认证页面
                            realNameAuth = true;
                            SDKTools.openActivity(_mActivity, "ACTION_IDEN", "4");
                        } else {//已经实名跳回成功
                            final JSCallbackModule jsCallbackModule = new JSCallbackModule();
                            jsCallbackModule.setCode(200);
                            jsCallbackModule.setMsg("成功");
                            jsCallbackModule.setType("RealNameAuth");

                            yzx_top_webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    yzx_top_webview.evaluateJavascript("TopWebCallback(\"" + Base64Utils.encode(SDKGsonUtil.GsonString(jsCallbackModule).getBytes()) + "\")", null);
                                }
                            });
                        }
                    }
                    break;
                    case "BindPhone": {
                        // Works like RealNameAuth: when no phone is bound, the flag is set and the
                        // binding activity is opened with the reply deferred to onResume;
                        // otherwise the page gets an immediate 200.
                        if (TopManager.getInstance().getToken().getPhoneType().equals("0")) {//未绑定手机跳转绑定页面
                            bindPhone = true;
                            SDKTools.openActivity(_mActivity, "ACTION_BIND");
                        } else {//已经绑定跳回成功
                            final JSCallbackModule jsCallbackModule = new JSCallbackModule();
                            jsCallbackModule.setCode(200);
                            jsCallbackModule.setType("BindPhone");
                            jsCallbackModule.setMsg("成功");
                            yzx_top_webview.post(new Runnable() {
                                @Override
                                public void run() {
                                    yzx_top_webview.evaluateJavascript("TopWebCallback(\"" + Base64Utils.encode(SDKGsonUtil.GsonString(jsCallbackModule).getBytes()) + "\")", null);
                                }
                            });
                        }
                    }
                    break;
                    case "GetInstalledAppList": {


                        // Replies with the package list from SDKTools.allPackage under type
                        // GetInstalledAppList; unlike the branches above, nothing here is wrapped
                        // in try/catch.
                        final JSCallbackModule jsCallbackModule = new JSCallbackModule();
                        jsCallbackModule.setCode(200);
                        jsCallbackModule.setMsg("成功");
                        jsCallbackModule.setType("GetInstalledAppList");
                        JSCallbackModule.DataBean dataBean = new JSCallbackModule.DataBean();
                        dataBean.setPackages(SDKTools.allPackage(_mActivity));
                        jsCallbackModule.setData(dataBean);
                        yzx_top_webview.post(new Runnable() {
                            @Override
                            public void run() {
                                yzx_top_webview.evaluateJavascript("TopWebCallback(\"" + Base64Utils.encode(SDKGsonUtil.GsonString(jsCallbackModule).getBytes()) + "\")", null);
                            }
                        });
                    }
                    break;
                    case "CopyText": {
                        ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        ClipData myClip = ClipData.newPlainText("text", jsWebviewModule.getData().getText());
                        // The text from the request's data goes onto the system clipboard under
                        // the label "text"; no reply is sent.
                        cm.setPrimaryClip(myClip);
                    }
                    break;
                    // Each box-page branch builds a JSON payload that ends with packageName and
                    // actionPath "open", and passes it to SDKBoxManager.openBoxPage with the type
                    // name as the page name. No reply goes back to the page, and JSON or open
                    // errors are only printed.
                    case "ToGameList":
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The title is URL-encoded before Base64 encoding; for example, a
                            // title of "a b" becomes "a+b" and then the bytes of that are encoded.
                            jsonObject.put("title", Base64Utils.encode(URLEncoder.encode(jsWebviewModule.getData().getTitle()).getBytes()));
                            jsonObject.put("tagid", jsWebviewModule.getData().getTagid());
                            jsonObject.put("sdktoken", token);
                            jsonObject.put("packageName", _mActivity.getPackageName());
                            jsonObject.put("actionPath", "open");
                            SDKBoxManager.openBoxPage(_mActivity, "ToGameList", jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "ToGameDetail":
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("gid", jsWebviewModule.getData().getGid());
                            jsonObject.put("sdktoken", token);
                            jsonObject.put("packageName", _mActivity.getPackageName());
                            jsonObject.put("actionPath", "open");
                            SDKBoxManager.openBoxPage(_mActivity, "ToGameDetail", jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "ToGiftList":
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // When the request has no data or no gid, an empty string is put
                            // instead, so the payload still carries a gid key.
                            jsonObject.put("gid",(jsWebviewModule.getData()!=null && jsWebviewModule.getData().getGid()!=null)?jsWebviewModule.getData().getGid():"");

                            jsonObject.put("sdktoken", token);
                            jsonObject.put("packageName", _mActivity.getPackageName());
                            jsonObject.put("actionPath", "open");
                            SDKBoxManager.openBoxPage(_mActivity, "ToGiftList", jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "ToGiftDetail":
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("giftid", jsWebviewModule.getData().getGiftid());
                            jsonObject.put("sdktoken", token);
                            jsonObject.put("packageName", _mActivity.getPackageName());
                            jsonObject.put("actionPath", "open");
                            SDKBoxManager.openBoxPage(_mActivity, "ToGiftDetail", jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "ToVoucherList":
                        try {
                            // The voucher list payload carries no token and no item id, only the
                            // package name and the action.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("packageName", _mActivity.getPackageName());
                            jsonObject.put("actionPath", "open");
                            SDKBoxManager.openBoxPage(_mActivity, "ToVoucherList", jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }), "TopWeb");
    }

    /**
     * Receives the raw JSON string the page posted; setUpView supplies the only implementation
     * shown, as an anonymous class.
     */
    public interface InterfaceService {
        void callback(String result);
    }

    /**
     * Bridge object registered as "TopWeb"; postMessage is the method the page calls, and it
     * forwards the string unchanged to the service.
     */
    public class MyJavascriptInterface {
        InterfaceService interfaceService;

        public MyJavascriptInterface(InterfaceService interfaceService) {
            this.interfaceService = interfaceService;
        }

        @JavascriptInterface
        public void postMessage(String data) {

            interfaceService.callback(data);
        }
    }

    private final class JSInterface {
        @JavascriptInterface
        public void TopWeb(String text) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
        }
    }

    // 让网页中的图片宽度自适应
    private void imgReset() {
        // Runs a javascript: URL that limits every img element to the width of its container and
        // lets its height follow the aspect ratio. Since it runs from onPageFinished, it only
        // affects images already in the page at that moment.
        yzx_top_webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    @Override
    public void setUpData() {
        // TYPE "1" first asks the server for the user-center page, sending the current token. On
        // success the spinner is hidden, the content is shown and the returned url is loaded with
        // the user id and style appended. For example, a returned url U and user id 42 load
        // U?uid=42&style=2.
        if (getArguments().getString("TYPE").equals("1")) {
            TopSDKModule module = TopSDKModule.create();
            Map<String, Object> map = new HashMap<>();
            map.put("token", TopManager.getInstance().getToken().getToken());
            module.topUserCenterWeb(_mActivity, new IResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    UserCenterWebBean userCenterWebBean = SDKGsonUtil.GsonToBean(data,UserCenterWebBean.class);
                    yzx_top_server_get_loading.setVisibility(View.GONE);
                    yzx_top_server_get_content.setVisibility(View.VISIBLE);
                    System.out.println("qingqiu:"+userCenterWebBean.getData().getUrl() +
                            "?uid=" + TopManager.getInstance().getToken().getId() + "&style=2");

                    yzx_top_webview.loadUrl(userCenterWebBean.getData().getUrl() +
                            "?uid=" + TopManager.getInstance().getToken().getId() + "&style=2");
                }

                // On an error or a failure the page shows a toast, the loading spinner stays
                // visible and no URL is loaded.
                @Override
                public void onError(String data) {
                    InfoAltManager.showToast(data);
                }

                @Override
                public void onFail(String data) {
                    InfoAltManager.showToast("网络错误,请稍后再试");
                }
            }, map);
        } else {
            // Any other TYPE skips the server request and loads the fixed address right away.
            yzx_top_server_get_loading.setVisibility(View.GONE);
            yzx_top_server_get_content.setVisibility(View.VISIBLE);

            yzx_top_webview.loadUrl("http://testact.example/apitest/");
        }
    }

    /**
     * Request code for the image picker; onActivityResult matches on it to answer the pending
     * file-chooser callback.
     */
    public static final int CHOOSE_PHOTO = 10002;


    class MywebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            System.out.println("onShowFileChooser");
            // The callback is kept so onActivityResult can answer it. Returning true below tells
            // the WebView the app will deliver the result itself.
            callback = filePathCallback;
            boolean hasStorage = ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)

                    == PackageManager.PERMISSION_GRANTED;

            // 判断是否具有手机存储权限
            if (hasStorage) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                FragmentWebView.this.startActivityForResult(intent, CHOOSE_PHOTO);
            } else {
                // 没有存储权限时先回复空结果,否则网页之后再也打不开选择器
                callback.onReceiveValue(null);
                callback = null;
                // The permission request does not reopen the chooser by itself; the page has to
                // ask again once access is granted.
                FragmentWebView.this.requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        10001);
            }

            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Replaces the default alert with the SDK's own dialog. Confirm and cancel map to
            // result.confirm and result.cancel, and returning true makes the WebView wait for one
            // of them instead of showing its own dialog.
            InfoAltManager.showAltDialog(_mActivity
                    , "温馨提示"
                    , message
                    , new Runnable() {
                        @Override
                        public void run() {
                            //点击确定
                            result.confirm();
                        }
                    }
                    , new Runnable() {
                        @Override
                        public void run() {
                            //点击取消
                            result.cancel();
                        }
                    });
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The bar is hidden at 100 and otherwise shown with the current value, so it reappears
            // whenever a new load starts.
            if (newProgress == 100) {
                yzx_top_progressBar.setVisibility(View.GONE);
            } else {
                yzx_top_progressBar.setVisibility(View.VISIBLE);
                yzx_top_progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK the page gets a one-element array holding the picked Uri; on any other
        // result it gets null, which it takes as a cancel. Clearing callback afterwards makes a
        // late or repeated result for the same request do nothing.
        switch (requestCode) {
            case CHOOSE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    if (callback != null) {
                        callback.onReceiveValue(new Uri[]{data.getData()});
                        callback = null;
                    }
                }else if (callback != null) {
                    callback.onReceiveValue(null);
                    callback = null;
                }
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Image resizing runs after each page load, so every page loaded in this WebView gets
            // the width cap.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 同一站点的链接在当前WebView内打开;别的站点交给系统打开
            return FragmentWeb.openInSite(FragmentWebView.this, view, url);
        }
    }

    /**
     * The base class's status and request-result hooks take no action in this fragment.
     */
    @Override
    public void showStatus(Object status) {

    }

    @Override
    public void onRequestResult(String requestCode, String resultValue) {

    }

    @Override
    public boolean isContainsMvp() {
        return true;
    }
}
