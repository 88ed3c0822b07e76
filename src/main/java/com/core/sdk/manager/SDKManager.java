package com.core.sdk.manager;

import android.content.Context;

/**
 * Reads the settings that the SDKConfigurator chain stored; like the configurator it refuses reads
 * before configure(), and unset values read as "" instead of throwing.
 */
public class SDKManager {

    /**
     * Keeps the application context and returns the configurator for the with* chain.
     */
    public static SDKConfigurator init(Context context) {
        SDKConfigurator.getInstance().getSerpentConfigs()
                .put(SDKConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
        return SDKConfigurator.getInstance();
    }

    public static Context getApplicationContext() {
        return SDKConfigurator.getInstance().getConfiguration(SDKConfigKeys.APPLICATION_CONTEXT);
    }

    public static String getBaseUrl() {
        return getString(SDKConfigKeys.API_HOES);
    }

    public static String getGameId() {
        return getString(SDKConfigKeys.GAME_ID);
    }

    public static String getPacketid() {
        return getString(SDKConfigKeys.PACKET_ID);
    }

    private static String getString(SDKConfigKeys key) {
        try {
            return SDKConfigurator.getInstance().getConfiguration(key);
        } catch (NullPointerException e) {
            return "";
        }
    }
}
