/*
 * Parsed from the channel login response; code and msg sit at the top level and the account fields
 * in data, which stays null if the response has no data object.
 */
package com.lanlevio.platfrom.model;

import java.io.Serializable;

/**
 * 渠道登录验证返回，reg_limit 为 1 时注册受限并提示 tip_msg
 */
public class LoginModel implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Parsed as an int, so a missing value reads as 0, which is not the restricting value 1.
         */
        private int reg_limit;
        private String tip_msg;
        private String openid;
        private String channelid;
        private String sign;
        private String ts;

        public int getReg_limit() {
            return reg_limit;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        public String getOpenid() {
            return openid;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getSign() {
            return sign;
        }

        public String getTs() {
            return ts;
        }
    }
}
