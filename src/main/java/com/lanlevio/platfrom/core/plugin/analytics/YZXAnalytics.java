package com.lanlevio.platfrom.core.plugin.analytics;

import com.core.sdk.plugin.analytics.YZXTopAnalytics;

/**
 * 统计即 YZXTopAnalytics：YZXAnalytics.getInstance() 为其单例，init(activity) 按 analyticsconfig.json 选插件
 */
public class YZXAnalytics extends YZXTopAnalytics {
}
