/*
 * Supplies the channel ID from the core SDK's packet ID, and a channel parameter string that is
 * always empty.
 */
package com.lanlevio.platfrom.utils;

import com.core.sdk.manager.SDKManager;

/**
 * 渠道参数
 */
public class ParameterMap {

    /**
     * 渠道号即包ID (PACKET_ID)，未配置时为 ""
     */
    public static String getChannelId() {
        return SDKManager.getPacketid();
    }

    /**
     * 没有渠道插件，也就没有渠道参数
     */
    public static String getChannelParam() {
        return "";
    }
}
