package com.core.sdk.net.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.core.sdk.utils.SDKRes;
import com.core.sdk.widget.laoding.RotateLoading;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends each request on its own thread with HttpURLConnection and delivers the result on the main
 * thread.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Call on the main thread when the request has a context (its loading dialog is shown here).
     */
    public void executeRequest(final Request request) {
        final Dialog loading = request.context == null ? null : showLoading(request.context);
        new Thread(() -> {
            try {
                final String body = send(request);
                mainHandler.post(() -> {
                    dismiss(loading);
                    request.callback.onSuccess(body);
                });
            } catch (final Exception e) {
                mainHandler.post(() -> {
                    dismiss(loading);
                    request.callback.onFailure(e);
                });
            }
        }).start();
    }

    private static String send(Request request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setRequestMethod(request.requestType.name());
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.params.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    private static Dialog showLoading(Context context) {
        View view = LayoutInflater.from(context).inflate(SDKRes.getLayoutId(context, "yzx_top_loading"), null);
        RotateLoading rotateLoading = view.findViewById(SDKRes.getId(context, "yzx_top_loading"));
        Dialog dialog = new Dialog(context, SDKRes.getResId(context, "dialog", "style"));
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> rotateLoading.stop());
        rotateLoading.start();
        dialog.show();
        return dialog;
    }

    private static void dismiss(Dialog loading) {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
