package com.core.sdk.utils;

import android.content.Context;

import com.core.sdk.manager.SDKManager;

/**
 * The channel (packet id) of this APK. No channel is written into the package, so it is the
 * configured PACKET_ID ("" when unset).
 */
public class SDKChannelUtils {

    public static String getChannel(Context context) {
        return SDKManager.getPacketid();
    }
}
