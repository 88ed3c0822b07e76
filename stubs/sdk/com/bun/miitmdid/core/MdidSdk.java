package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

/**
 * Stand-in for the MSA OAID SDK's direct entry (not served by any registry): same answer as
 * MdidSdkHelper.
 */
public class MdidSdk {

    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(context, true, listener);
    }
}
