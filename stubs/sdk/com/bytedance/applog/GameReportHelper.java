/*
 * Each call writes one info line under AppLog's tag; purchase logging leaves out type, num and
 * currency.
 */
package com.bytedance.applog;

import android.util.Log;

/**
 * Stand-in for the Toutiao AppLog SDK's game events (not served by any registry): it only logs
 * each call.
 */
public class GameReportHelper {

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        Log.i(AppLog.TAG, "onEventPurchase " + id + " " + name + " " + amount + " " + channel + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        Log.i(AppLog.TAG, "onEventLogin " + method + " " + success);
    }

    public static void onEventRegister(String method, boolean success) {
        Log.i(AppLog.TAG, "onEventRegister " + method + " " + success);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.i(AppLog.TAG, "onEventCreateGameRole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        Log.i(AppLog.TAG, "onEventUpdateLevel " + level);
    }
}
