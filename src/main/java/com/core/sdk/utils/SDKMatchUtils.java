package com.core.sdk.utils;

/**
 * Input checks for the account screens.
 */
public class SDKMatchUtils {

    //身份证前17位的加权因子
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 账号/手机号: 6-15 characters, no Chinese.
     */
    public static boolean matchUserName(String name) {
        return name.matches("[^\\u4e00-\\u9fa5]{6,15}");
    }

    /**
     * 密码: 6-15 letters and digits.
     */
    public static boolean isPwd(String pwd) {
        return pwd.matches("[A-Za-z0-9]{6,15}");
    }

    /**
     * 18-character resident ID whose last character is the check digit of the first 17.
     */
    public static boolean isLegalId(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
