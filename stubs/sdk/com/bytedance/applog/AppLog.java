package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Toutiao AppLog SDK (not served by any registry): it only logs each call.
 */
public class AppLog {
    static final String TAG = "AppLog";

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init " + config.appId + " " + config.channel);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
