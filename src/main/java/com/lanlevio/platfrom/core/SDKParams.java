/*
 * Wraps the config map; getString returns null for a missing key and also when the whole map is
 * null.
 */
package com.lanlevio.platfrom.core;

import java.util.Map;

/**
 * yzx_config.properties 的配置项，文件不存在时为空
 */
public class SDKParams {
    private Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params == null ? null : params.get(key);
    }
}
