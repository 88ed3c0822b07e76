package com.core.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.sdk.manager.SDKManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's SharedPreferences. getParam/setParam use the application context kept by SDKManager;
 * values are Strings or Integers.
 */
public class SDKSharedPreferenceUtils {

    private static final String FILE_NAME = "yzx_top_sdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = getPreferences(SDKManager.getApplicationContext()).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            editor.putString(key, (String) object);
        }
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = getPreferences(SDKManager.getApplicationContext());
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * Stores the map as JSON under the key.
     */
    public static void putHashMapData(Context context, String key, Map<String, String> map) {
        getPreferences(context).edit().putString(key, SDKGsonUtil.GsonString(map)).apply();
    }

    /**
     * The stored map (a new, mutable one; empty when none is stored).
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getHashMapData(Context context, String key) {
        String json = getPreferences(context).getString(key, null);
        return json == null ? new HashMap<>() : SDKGsonUtil.GsonToBean(json, HashMap.class);
    }
}
