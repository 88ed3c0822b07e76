/*
 * Static helpers that read app-level data: a manifest meta-data value as a string, an assets
 * properties file as a string map, and the app's display label. The two readers return null
 * instead of throwing when the package, key or asset is missing; for assets, any IOException gives
 * null.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * application 的 meta-data，没有时为 null
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // toString turns numeric or boolean meta-data into text, so an integer value 100 comes
            // back as "100".
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 读取 assets 下的 .properties 文件，文件不存在时为 null
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            Properties properties = new Properties();
            // Reading through a UTF-8 reader loads non-Latin values as written; Properties.load on
            // a raw stream would decode them as ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
            Map<String, String> config = new HashMap<>();
            for (String name : properties.stringPropertyNames()) {
                config.put(name, properties.getProperty(name));
            }
            return config;
        } catch (IOException e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
