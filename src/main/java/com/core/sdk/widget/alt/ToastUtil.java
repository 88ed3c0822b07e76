/*
 * Shows a message in a toast built from the yzx_top_toast layout, centred on the screen. The work
 * is posted to the main looper, so it runs on a later turn even when the caller is already on the
 * main thread.
 */
package com.core.sdk.widget.alt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.core.sdk.manager.SDKManager;
import com.core.sdk.utils.SDKRes;

/**
 * Toasts in the SDK's own look.
 */
public class ToastUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A toast in the middle of the screen; safe from any thread.
     */
    public static void showAtCenter(final String msg) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context from SDKManager, so no activity is needed to show
                // the toast.
                Context context = SDKManager.getApplicationContext();
                // The layout and view ids are looked up by name; a missing resource gives id 0,
                // and inflating id 0 throws.
                View view = LayoutInflater.from(context).inflate(SDKRes.getLayoutId(context, "yzx_top_toast"), null);
                ((TextView) view.findViewById(SDKRes.getId(context, "yzx_top_toast_tv"))).setText(msg);
                Toast toast = new Toast(context);
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
