/*
 * Adds a drawable shortcut to SDKRes's name lookup; getDrawableId(ctx, "icon") is getResId(ctx,
 * "icon", "drawable").
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

import com.core.sdk.utils.SDKRes;

/**
 * 按名称取资源 ID，沿用 SDKRes (getLayoutId 等)
 */
public class ResourceUtil extends SDKRes {

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }
}
