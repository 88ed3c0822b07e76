/*
 * Reads device facts from the system: instance methods go through the application context held by
 * a lazily made singleton, and static methods read Build fields or network interfaces directly.
 * Lookups the system may refuse or fail on fall back to an empty string instead of throwing.
 */
package com.core.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device facts sent with every request. Values the system refuses read as "".
 */
public class PhoneUtil {

    /**
     * Made on the first getInstance call; later calls return it and ignore the context they pass.
     */
    private static PhoneUtil instance;
    private final Context mContext;

    private PhoneUtil(Context context) {
        // Keeping the application context means the singleton does not hold on to whichever
        // activity first called getInstance.
        mContext = context.getApplicationContext();
    }

    public static PhoneUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneUtil(context);
        }
        return instance;
    }

    public String getPackageName() {
        return mContext.getPackageName();
    }

    public int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public String getIMSI() {
        try {
            return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        return SimUtils.getDeviceID(context);
    }

    /**
     * The wlan0 hardware address.
     */
    public static String getMacAddress() {
        try {
            // wlan is null when the device has no interface of that name, and getHardwareAddress
            // may itself return null; both cases give "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two uppercase hex digits, with a colon before all but the
                // first, so six bytes give a string such as 0A:1B:2C:3D:4E:5F.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The first IPv4 address that is not loopback.
     */
    public static String getIPAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // A 4-byte raw address is IPv4, so 16-byte IPv6 addresses are skipped;
                    // interfaces and addresses are taken in the system's enumeration order.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        // Reached when no interface has a non-loopback IPv4 address.
        return "";
    }
}
