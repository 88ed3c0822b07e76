/*
 * Every member is a String constant, so renaming a key changes where values are written and read,
 * and values already saved under the old key would no longer be found. SDKVERID and SDKVER are a
 * numeric id and a dotted name for the same version.
 */
package com.core.sdk.manager;

/**
 * Shared keys (SharedPreferences, Intent extras, fragment arguments) and the SDK version.
 */
public class SDKEntity {

    public static final String KEY_TOKEN = "yzx_top_token";
    public static final String KEY_DATA = "yzx_top_data";
    public static final String KEY_EXT = "yzx_top_ext";
    public static final String KEY_TYPE = "yzx_top_type";
    public static final String KEY_PHONE = "yzx_top_phone";
    public static final String KEY_CODE = "yzx_top_code";
    //账号->密码
    public static final String KEY_NAME_PW = "yzx_top_name_pw";
    public static final String KEY_LOGIN_USER_PHONE = "yzx_top_login_user_phone";

    //SDK版本
    public static final String SDKVERID = "1";
    public static final String SDKVER = "1.0.0";
}
