package com.core.sdk.utils;

import android.app.Activity;

import com.lanlevio.platfrom.core.YZXSDK;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request sign: lowercase hex MD5 of ts + sdkverid + packetid + uuid + APP_KEY (from the settings
 * file). The server checks it with its own copy of APP_KEY.
 */
public class GenerateSign {

    public static String getSign(Activity ctx, long ts, String sdkverid, String packetid, String uuid) {
        String appKey = YZXSDK.getInstance().getSDKParams(ctx).getString("APP_KEY");
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((ts + sdkverid + packetid + uuid + appKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
