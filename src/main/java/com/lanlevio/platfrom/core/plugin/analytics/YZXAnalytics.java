package com.lanlevio.platfrom.core.plugin.analytics;

import com.core.sdk.plugin.analytics.YZXTopAnalytics;

/**
 * 统计即 YZXTopAnalytics：YZXAnalytics 有自己的单例，init(activity) 按 analyticsconfig.json 选插件，不替换 Top SDK 已初始化的插件
 */
public class YZXAnalytics extends YZXTopAnalytics {
    private static YZXAnalytics instance;

    public static YZXAnalytics getInstance() {
        if (instance == null)
            instance = new YZXAnalytics();
        return instance;
    }
}
