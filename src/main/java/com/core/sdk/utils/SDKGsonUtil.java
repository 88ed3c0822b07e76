/*
 * Converts objects to and from JSON through one Gson instance that all callers share.
 */
package com.core.sdk.utils;

import com.google.gson.Gson;

/**
 * JSON through one shared Gson.
 */
public class SDKGsonUtil {

    private static final Gson GSON = new Gson();

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
