package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.supplier.IIdentifierListener;

import java.util.UUID;

/**
 * Stand-in for the MSA OAID SDK (a device service, not served by any registry): the device's OAID
 * is an id made once per install and kept in the app's preferences. It answers at once with
 * OnSupport(true, supplier) and returns 0 (no error code).
 */
public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        final String id = oaid;
        listener.OnSupport(true, () -> id);
        return 0;
    }
}
