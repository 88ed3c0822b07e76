/*
 * Reads two start-up switches from the SDK parameters; each is on only when its value is exactly
 * "true", so a missing key, a missing config file or "TRUE" all count as off.
 */
package com.lanlevio.mfsdk.app;

import android.content.Context;

import com.lanlevio.platfrom.core.YZXSDK;

/**
 * 渠道启动设置，来自 yzx_config.properties，默认 false
 */
public class ChannelHelp {

    /**
     * 跳过闪屏 (IS_SKIP_SPLASH)
     */
    public static boolean isSpkiSpl(Context context) {
        return "true".equals(YZXSDK.getInstance().getSDKParams(context).getString("IS_SKIP_SPLASH"));
    }

    /**
     * 由渠道自己的启动流程结束闪屏 (IS_CHANNEL_START)
     */
    public static boolean isChannelStart(Context context) {
        return "true".equals(YZXSDK.getInstance().getSDKParams(context).getString("IS_CHANNEL_START"));
    }
}
