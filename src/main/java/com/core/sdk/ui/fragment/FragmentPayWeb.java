/*
 * Completes a payment in a WebView, then asks the server for the order's outcome. setUpData parses
 * the purchase JSON, which must already hold the order reply attached by the selection screen,
 * configures the WebView and loads the order params: as an HTML page for type 105, as a URL
 * otherwise. The WebViewClient routes navigation through jumpPay, which hands WeChat and Alipay
 * links to external apps and sets isToPay. When the user comes back, onResume asks the presenter
 * to check the order number. onRequestResult shows the status, rechecks a cancelled status a few
 * times, and finishes with result 10 or 11.
 */
package com.core.sdk.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.mvp.TopSDKPresenter;
import com.core.sdk.module.PayModule;
import com.core.sdk.module.PayOrderStatusModule;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.plugin.analytics.YZXTopAnalytics;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.widget.laoding.RotateLoading;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class FragmentPayWeb extends CommonAllBaseFragment {

    private WebView mWebView;
    private PayModule payModule;
    /**
     * Flips on each page start for type 103, so jumpPay runs on every other start: the first start
     * calls it and sets true, and the next only resets it to false.
     */
    private boolean isLoadUrl;
    /**
     * Set only after an external pay app was launched; it gates the status check in onResume and
     * the recheck after a status 0.
     */
    private boolean isToPay = false;
    private RotateLoading yzxTopLoadingView;
    private ImageView yzx_top_pay_loading_img;
    private TextView yzx_top_pay_loading_tv;
    /**
     * Lets the script-redirect page for wx.tenpay.com on Android 4.4.3/4.4.4 be built once; later
     * visits fall through to return false.
     */
    boolean firstVisitWXH5PayUrl = true;
    /**
     * Counts status-0 replies starting at 1: the first three replies trigger a recheck, and a
     * fourth closes the screen.
     */
    int count = 1;

    @Override
    public boolean onBackPressedSupport() {
        InfoAltManager.showAltDialog(_mActivity, "温馨提示", "是否取消本次支付", new Runnable() {
            @Override
            public void run() {
                TopManager.getInstance().onResult(11);
                _mActivity.finish();
            }
        }, () -> {

        });
        // Unlike FragmentPay, this returns false, so the back press is not reported as handled
        // even though the confirm dialog is shown.
        return false;
    }

    public static FragmentPayWeb newInstance(String info) {
        Bundle args = new Bundle();
        args.putString(SDKEntity.KEY_DATA, info);
        FragmentPayWeb fragment = new FragmentPayWeb();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showStatus(Object status) {

    }

    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId(_mActivity, "yzx_top_fragment_pay_web");
    }

    @Override
    public void setUpView(View view) {
        mWebView = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_webview"));
        yzxTopLoadingView = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_loading"));
        yzx_top_pay_loading_tv = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_loading_tv"));
        yzx_top_pay_loading_img = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_loading_img"));
        yzx_top_pay_loading_img.setVisibility(View.GONE);
        yzxTopLoadingView.setLoadingColor(getResources().getColor(SDKRes.getResId(_mActivity, "yzx_top_bg_yellow", "color")));
        yzxTopLoadingView.start();
    }

    @Override
    public void setUpData() {
        // Missing data ends with result 11 before any WebView setup.
        if ((getArguments() == null) || TextUtils.isEmpty(getArguments().getString(SDKEntity.KEY_DATA))) {
            TopManager.getInstance().onResult(11);
            _mActivity.finish();
            return;
        }
        System.out.println("getArguments().getString(SDKEntity.KEY_DATA)" + getArguments().getString(SDKEntity.KEY_DATA));
        payModule = SDKGsonUtil.GsonToBean(getArguments().getString(SDKEntity.KEY_DATA), PayModule.class);

        WebSettings webSettings = mWebView.getSettings();
        //设置内容自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        // The redirect page that jumpPay builds for Android 4.4.3/4.4.4 is a script, so it needs
        // JavaScript on.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);

        //支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // HTTP subresources on HTTPS pages are blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //判断是否返回成功
        if (!TextUtils.isEmpty(payModule.getOrderId())) {
          // Params are URL-decoded before use: type 105 renders them as HTML with an about:blank
          // base, and other types load them as a URL.
          if (payModule.getPayOrderModule().getData().getPaytype() == 105) {

                mWebView.loadDataWithBaseURL("about:blank", URLDecoder.decode(payModule.getPayOrderModule().getData().getParams()), "text/html", "utf-8", null);

            } else {

              mWebView.loadUrl(URLDecoder.decode(payModule.getPayOrderModule().getData().getParams()));
          }

          }else{
            TopManager.getInstance().onResult(11);
            _mActivity.finish();
        }


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Only type 103 inspects page starts; the return value of jumpPay is ignored here,
                // so only its side effects count: launching WeChat or reloading with a Referer.
                if (payModule.getPayOrderModule().getData().getPaytype() == 103) {
                    if (!isLoadUrl) {
                        jumpPay(view, url);
                        isLoadUrl = true;
                    } else {
                        isLoadUrl = false;
                    }
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // For 105, jumpPay decides whether the WebView keeps the URL; any other type
                // reloads the URL itself and reports it handled, so its page starts then reach the
                // 103 branch above.
                if (payModule.getPayOrderModule().getData().getPaytype() == 105) {
                    return jumpPay(webview, url);
                } else {

                    webview.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }


        });
    }

    /**
     * Returns true when the URL is dealt with here and must not be loaded by the WebView, and
     * false only for http(s) URLs left to load normally. A failed launch of a pay app shows a
     * not-installed message and closes with 11 after one second. Any scheme that matches no branch
     * is swallowed by the final return true.
     */
    public boolean jumpPay(WebView webview, String url) {
        Log.e("jumpPay", "jumpPay: " + url);
        if (url.startsWith("weixin://")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                isToPay = true;
                return true;
            } catch (Exception e) {
                yzxTopLoadingView.setVisibility(View.GONE);
                yzx_top_pay_loading_img.setVisibility(View.VISIBLE);
                yzx_top_pay_loading_tv.setText("该手机没有安装微信");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _mActivity.finish();
                        TopManager.getInstance().onResult(11);
                    }
                }, 1000);
                return true;

            }
        } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                isToPay = true;
                return true;
            } catch (Exception e) {
                yzxTopLoadingView.setVisibility(View.GONE);
                yzx_top_pay_loading_img.setVisibility(View.VISIBLE);
                yzx_top_pay_loading_tv.setText("该手机没有安装支付宝");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _mActivity.finish();
                        TopManager.getInstance().onResult(11);
                    }
                }, 1000);
                return true;
            }
        } else if (url.startsWith("http") || url.startsWith("https")) {
            if (url.contains("wx.tenpay.com")) {
                // On releases 4.4.3 and 4.4.4 the tenpay URL is reached once through a script
                // redirect from a page based on the shop origin; other releases load it directly,
                // sending that origin as the Referer header.
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    if (firstVisitWXH5PayUrl) {
                        StringBuilder html = new StringBuilder();
                        html.append("<script>");
                        html.append("window.location.href=\"" + url + "\";");
                        html.append("</script>");
                        webview.loadDataWithBaseURL("https://h5.shop.example", html.toString(), "text/html", "utf-8", null);
                        firstVisitWXH5PayUrl = false;
                        return true;
                    }
                } else {
                    //在Webview上手动设置 referer
                    HashMap<String, String> extraHeaders = new HashMap<String, String>(1);
                    extraHeaders.put("Referer", "https://h5.shop.example");
                    webview.loadUrl(url, extraHeaders);
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from WeChat or Alipay; if no pay app was
        // launched or there is no order number, nothing is checked.
        if (isToPay&&payModule.getPayOrderModule().getData().getOrdernum() != null) {
            yzx_top_pay_loading_tv.setText("稍等,正在检查支付状态...");


            Map<String, Object> map = new HashMap<>();
            map.put("ordernum", payModule.getPayOrderModule().getData().getOrdernum());
            ((TopSDKPresenter) getPresneter()).topCheckOrder(map);

        }
    }


    @Override
    public void onRequestResult(String tag, String result) {
        // Every reply is parsed as an order status whatever its tag; only statuses 0, 1 and 2 are
        // acted on, and null data is ignored.
        PayOrderStatusModule payOrderStatusModule = SDKGsonUtil.GsonToBean(result, PayOrderStatusModule.class);
        if (payOrderStatusModule.getData() != null) {
            switch (payOrderStatusModule.getData().getStatus()) {
                case 1:
                   // Analytics records the success only for platform 0 or 1000, labelled AliPay
                   // for any pay type other than 103.
                   if (payOrderStatusModule.getData().getPlatform()==0||payOrderStatusModule.getData().getPlatform()==1000){
                       YZXTopAnalytics.getInstance().paySuccess(payModule.getOrderId(),payModule.getWarename(),payOrderStatusModule.getData().getAmount(),payModule.getPayOrderModule().getData().getPaytype() != 103 ? "AliPay" : "WXPay");
                   }
                    yzxTopLoadingView.setVisibility(View.GONE);
                    yzx_top_pay_loading_img.setVisibility(View.VISIBLE);
                    yzx_top_pay_loading_tv.setText("订单同步中,请返回游戏查看,如果没有到账,请及时联系客服");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _mActivity.finish();
                            TopManager.getInstance().onResult(10);
                        }
                    }, 2 * 1000);
                    break;
                // Status 2 takes the same path as 1 (analytics, then result 10 after two seconds)
                // and differs only in the message shown.
                case 2:

                    if (payOrderStatusModule.getData().getPlatform()==0||payOrderStatusModule.getData().getPlatform()==1000){
                        YZXTopAnalytics.getInstance().paySuccess(payModule.getOrderId(),payModule.getWarename(),payOrderStatusModule.getData().getAmount(),payModule.getPayOrderModule().getData().getPaytype() != 103 ? "AliPay" : "WXPay");
                    }

                    yzxTopLoadingView.setVisibility(View.GONE);
                    yzx_top_pay_loading_img.setVisibility(View.VISIBLE);
                    yzx_top_pay_loading_tv.setText("订单已到账,请返回游戏查看");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _mActivity.finish();
                            TopManager.getInstance().onResult(10);
                        }
                    }, 2 * 1000);
                    break;
                case 0:
                    yzxTopLoadingView.setVisibility(View.GONE);
                    yzx_top_pay_loading_img.setVisibility(View.VISIBLE);
                    yzx_top_pay_loading_tv.setText("支付取消");
                    // With count above 3 the screen closes with 11 after two seconds; otherwise
                    // count goes up and the check is resent, e.g. count 1→2, 2→3 and 3→4 each
                    // recheck, and the next status 0 closes.
                    if (count > 3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                _mActivity.finish();
                                TopManager.getInstance().onResult(11);
                            }
                        }, 2 * 1000);
                    } else {
                        count++;
                        if (isToPay&&payModule.getPayOrderModule().getData().getOrdernum() != null) {
                            yzx_top_pay_loading_tv.setText("稍等,正在检查支付状态...");


                            Map<String, Object> map = new HashMap<>();
                            map.put("ordernum", payModule.getPayOrderModule().getData().getOrdernum());
                            ((TopSDKPresenter) getPresneter()).topCheckOrder(map);

                        }
                    }


                    break;
            }
        }


    }
}
