/*
 * Sends info and error messages to Android's Log under one tag, and drops them unless the public
 * isDebug flag, false by default, has been set.
 */
package com.lanlevio.platfrom.log;

import android.util.Log;

/**
 * 日志，仅 isDebug 时输出
 */
public class YZXSDKLogger {
    private static final String TAG = "YZXSDK";
    public static boolean isDebug;

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
}
