package com.core.sdk.utils;

import android.content.Context;

/**
 * Resource ids looked up by name, so the SDK does not depend on a generated R class.
 */
public class SDKRes {

    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }
}
