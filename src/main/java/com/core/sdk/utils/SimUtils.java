package com.core.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtils {

    /**
     * The IMEI, or "" when the system refuses it (no READ_PHONE_STATE, or Android 10+).
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceID(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }
}
