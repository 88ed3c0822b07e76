package com.lanlevio.platfrom.crash.crashutils;

import com.core.sdk.utils.SDKGsonUtil;

/**
 * 即 SDKGsonUtil (GsonString / GsonToBean)
 */
public class GsonUtil extends SDKGsonUtil {
}
