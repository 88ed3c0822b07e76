/*
 * Routes every analytics event in the SDK to one plugin chosen at startup. init(Context) reads the
 * "type" field of analyticsconfig.json and asks TopPluginFactory for type 2 on "gdt" or type 1 on
 * "tt". Any other value, a null result, or an exception while parsing, creating or casting falls
 * back to DefaultAnalytics. Until init runs the field is null and each forwarding method returns
 * without effect; after that, each method passes its arguments straight to the plugin.
 */
package com.core.sdk.plugin.analytics;

import android.content.Context;

import com.core.sdk.module.TopRoleModule;
import com.core.sdk.plugin.TopPluginFactory;
import com.core.sdk.plugin.impl.DefaultAnalytics;
import com.core.sdk.utils.SDKTools;

import org.json.JSONObject;

/**
 * Analytics包装类，所有调用Analytics的操作都会调用到这里的方法中
 */
public class YZXTopAnalytics {
    /**
     * Set lazily by getInstance without locking; because it is public, it can also be read or
     * replaced directly.
     */
    public static YZXTopAnalytics instance;
    private YZXTopAnalyticsPlugin analyticsPlugin;

    public static YZXTopAnalytics getInstance() {
        if (instance == null)
            instance = new YZXTopAnalytics();
        return instance;
    }

    public void init(Context context) {
        try {
            String json = SDKTools.getJson(context, "analyticsconfig.json");
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.getString("type");
            // The two checks are independent, so a type other than "gdt" or "tt" sets nothing in
            // this call and relies on the null check below.
            if (type.equals("gdt")) {
                analyticsPlugin = (YZXTopAnalyticsPlugin) TopPluginFactory.getInstance().factoryCreated(2);
            }
            if (type.equals("tt")) {
                analyticsPlugin = (YZXTopAnalyticsPlugin) TopPluginFactory.getInstance().factoryCreated(1);
            }
            if (analyticsPlugin == null) {
                analyticsPlugin = new DefaultAnalytics();
            }
        } catch (Exception e) {
            e.printStackTrace();
            analyticsPlugin = new DefaultAnalytics();
        }
    }

    /**
     * Starts the chosen backend. This is separate from init(Context), which only selects the
     * backend, so calling it first does nothing.
     */
    public void initAnalytics() {
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.init();
    }

    public void onResume() {
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.onResume();
    }

    public void onPause() {
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.onPause();
    }

    public void payRequest(String orderId, String product, int amount, String currency) {
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.payRequest(orderId, product, amount, currency);
    }

    public void paySuccess(String orderId, String product, int amount, String currency) {
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.paySuccess(orderId, product, amount, currency);
    }

    public void login(String openId) {
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.login(openId);
    }

    public void register() {
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.register();
    }

    public void createRole(TopRoleModule roleModule) {
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.createRole(roleModule);
    }

    public void updateLevel(TopRoleModule roleModule) {
        if (analyticsPlugin == null) {
            return;
        }
        analyticsPlugin.updateLevel(roleModule);

    }
}
