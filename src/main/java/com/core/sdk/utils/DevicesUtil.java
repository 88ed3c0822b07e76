/*
 * Returns the stored OAID if supported; otherwise a Chinese failure message holding the error
 * code, still as a String.
 */
package com.core.sdk.utils;

import com.core.sdk.base.YZXTopApplication;

/**
 * 设备工具（OAID等）
 */
public class DevicesUtil {

    /**
     * 获取补充设备标识
     */
    public static String getOaid() {
        if (YZXTopApplication.isSupportOaid()) {
            return YZXTopApplication.getOaid();
        } else {
            return "获取失败，ErrorCode: " + YZXTopApplication.getErrorCode();
        }
    }
}
