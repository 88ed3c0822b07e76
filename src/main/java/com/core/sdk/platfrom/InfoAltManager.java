package com.core.sdk.platfrom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.core.sdk.manager.SDKManager;
import com.core.sdk.ui.common.YZXAltManagerDialog;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.widget.CustomDialog;

/**
 * The SDK's toasts and prompts. A null button text shows "确定" / "取消"; a null runnable only
 * closes the dialog.
 */
public class InfoAltManager {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A short toast; safe from any thread (the web pages' JS bridge calls it off the main thread).
     */
    public static void showToast(final String msg) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SDKManager.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A dialog with one button.
     */
    public static void showDialog(Context context, String title, String content, String submit, Runnable rsubmit) {
        YZXAltManagerDialog.showDialog(context, false, title, content, submit, null, rsubmit, null);
    }

    public static void showAltDialog(Context context, String title, String content, Runnable rsubmit, Runnable rcancel) {
        showAltDialog(context, title, content, null, null, rsubmit, rcancel);
    }

    public static void showAltDialog(Context context, String title, String content, String submit, Runnable rsubmit, Runnable rcancel) {
        showAltDialog(context, title, content, submit, null, rsubmit, rcancel);
    }

    /**
     * A dialog with two buttons: submit runs rsubmit, cancel runs rcancel.
     */
    public static void showAltDialog(Context context, String title, String content, String submit, String cancel, Runnable rsubmit, Runnable rcancel) {
        YZXAltManagerDialog.showDialog(context, true, title, content, submit, cancel, rsubmit, rcancel);
    }

    /**
     * Shows the page at url under a title; "同意" closes it and runs onAgree, "关闭" only closes it.
     */
    public static void showWebDialog(Context context, String title, String url, final Runnable onAgree) {
        View view = LayoutInflater.from(context).inflate(SDKRes.getLayoutId(context, "yzx_top_dialog_web"), null);
        ((TextView) view.findViewById(SDKRes.getId(context, "yzx_web_title"))).setText(title);
        WebView webView = view.findViewById(SDKRes.getId(context, "yzx_web_content"));
        // Links and redirects stay in the dialog.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        final CustomDialog dialog = new CustomDialog.Builder(context).cancelTouchout(false)
                .view(view).widthpx(ViewGroup.LayoutParams.MATCH_PARENT).heightpx(ViewGroup.LayoutParams.MATCH_PARENT).style(SDKRes.getResId(context, "dialog", "style")).build();
        view.findViewById(SDKRes.getId(context, "yzx_top_dialog_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onAgree.run();
            }
        });
        view.findViewById(SDKRes.getId(context, "yzx_top_dialog_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The "logged in" toast with the user name, at the top of the screen.
     */
    public static void showLoginSucToast(String username) {
        Context context = SDKManager.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(SDKRes.getLayoutId(context, "yzx_top_toast_login_suc"), null);
        ((TextView) view.findViewById(SDKRes.getId(context, "yzx_top_login_toast_name"))).setText(username);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
