/*
 * Lazily created singleton whose init() only writes an info log, and that log appears only while
 * YZXSDKLogger.isDebug is true.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.log.YZXSDKLogger;

/**
 * 渠道用户插件包装类
 */
public class YZXUsers {
    private static YZXUsers instance;

    public static YZXUsers getInstance() {
        if (instance == null) {
            instance = new YZXUsers();
        }
        return instance;
    }

    /**
     * 渠道用户插件在此创建；本工程没有渠道插件，无可加载
     */
    public void init() {
        YZXSDKLogger.i("无渠道用户插件");
    }
}
