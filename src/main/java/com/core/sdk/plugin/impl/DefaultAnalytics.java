/*
 * Implements each analytics callback as an empty method. YZXTopAnalytics installs it when the
 * configured type is unknown or the backend class can't be created, so calls still succeed but
 * record nothing.
 */
package com.core.sdk.plugin.impl;

import com.core.sdk.module.TopRoleModule;
import com.core.sdk.plugin.analytics.YZXTopAnalyticsPlugin;

public class DefaultAnalytics implements YZXTopAnalyticsPlugin {
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void init() {

    }

    @Override
    public void register() {

    }

    @Override
    public void paySuccess(String orderId, String product, int amount, String currency) {

    }

    @Override
    public void payRequest(String orderId, String product, int amount, String currency) {

    }

    @Override
    public void login(String openId) {

    }

    @Override
    public void createRole(TopRoleModule roleModule) {

    }

    @Override
    public void updateLevel(TopRoleModule roleModule) {

    }
}
