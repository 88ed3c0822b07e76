package com.core.sdk.module;

import java.io.Serializable;

/**
 * The order from /pay/dopay.
 */
public class PayOrderModule implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * 1 = pay through the platform's web page.
         */
        private int isplatformpay;
        /**
         * 103 = WeChat, 105 = Alipay.
         */
        private int paytype;
        /**
         * URL-encoded: the pay URL (103) or page HTML (105).
         */
        private String params;
        private String ordernum;

        public int getIsplatformpay() {
            return isplatformpay;
        }

        public int getPaytype() {
            return paytype;
        }

        public String getParams() {
            return params;
        }

        public String getOrdernum() {
            return ordernum;
        }
    }
}
