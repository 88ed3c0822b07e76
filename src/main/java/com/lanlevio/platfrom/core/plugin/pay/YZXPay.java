/*
 * Lazily created singleton whose init() only writes an info log, and that log appears only when
 * YZXSDKLogger.isDebug is set.
 */
package com.lanlevio.platfrom.core.plugin.pay;

import com.lanlevio.platfrom.log.YZXSDKLogger;

/**
 * 渠道支付插件包装类
 */
public class YZXPay {
    private static YZXPay instance;

    public static YZXPay getInstance() {
        if (instance == null) {
            instance = new YZXPay();
        }
        return instance;
    }

    /**
     * 渠道支付插件在此创建；本工程没有渠道插件，无可加载
     */
    public void init() {
        YZXSDKLogger.i("无渠道支付插件");
    }
}
