/*
 * Callbacks an analytics backend implements; YZXTopAnalytics forwards lifecycle, account, role and
 * payment events to the one implementation it picked.
 */
package com.core.sdk.plugin.analytics;

import com.core.sdk.module.TopRoleModule;

public interface YZXTopAnalyticsPlugin {
    void onPause();

    void onResume();

    void init();

    void register();

    void paySuccess(String orderId, String product, int amount, String currency);

    void payRequest(String orderId, String product, int amount, String currency);

    void login(String openId);

    void createRole(TopRoleModule roleModule);

    void updateLevel(TopRoleModule roleModule);
}
