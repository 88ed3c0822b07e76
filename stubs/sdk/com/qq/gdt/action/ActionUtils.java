/*
 * Drops the type, currency and virtual-currency arguments from its log lines; the SDK reports them
 * as event parameters.
 */
package com.qq.gdt.action;

import android.util.Log;

/**
 * Stand-in for the GDT conversion SDK's ActionUtils (not served by any registry): it only logs
 * each call.
 */
public class ActionUtils {

    public static void onCheckout(String type, String name, String id, int num, boolean isVirtualCurrency,
                                  String virtualCurrencyType, String currency, boolean success) {
        Log.i(GDTAction.TAG, "onCheckout " + id + " " + name + " " + num + " " + currency + " " + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean success) {
        Log.i(GDTAction.TAG, "onPurchase " + id + " " + name + " " + value + " " + channel + " " + success);
    }

    public static void onRegister(String method, boolean success) {
        Log.i(GDTAction.TAG, "onRegister " + method + " " + success);
    }

    public static void onCreateRole(String roleId) {
        Log.i(GDTAction.TAG, "onCreateRole " + roleId);
    }

    public static void onUpdateLevel(int level) {
        Log.i(GDTAction.TAG, "onUpdateLevel " + level);
    }
}
