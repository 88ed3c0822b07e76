package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the GDT conversion SDK's GDTAction (not served by any registry): it only logs each
 * call.
 */
public class GDTAction {
    static final String TAG = "GDTAction";

    public static void init(Context context, String actionSetId, String secretKey, String channel) {
        Log.i(TAG, "init " + actionSetId + " " + channel);
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }

    public static void logAction(String action, JSONObject params) {
        Log.i(TAG, "logAction " + action + " " + params);
    }

    public static void setUserUniqueId(String userId) {
        Log.i(TAG, "setUserUniqueId " + userId);
    }
}
