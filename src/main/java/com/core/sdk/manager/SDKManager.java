package com.core.sdk.manager;

import android.content.Context;

/**
 * Reads the settings that the SDKConfigurator chain stored. Unset values read as "" (the context
 * as null) instead of throwing.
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
        return (Context) SDKConfigurator.getInstance().getSerpentConfigs().get(SDKConfigKeys.APPLICATION_CONTEXT);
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
        Object value = SDKConfigurator.getInstance().getSerpentConfigs().get(key);
        return value == null ? "" : (String) value;
    }
}
