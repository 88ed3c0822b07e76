/*
 * getData() is the only getter, so code and msg are never read through this class. status,
 * platform and amount are ints that read 0 when the reply omits them, and status 0 means not paid.
 */
package com.core.sdk.module;

import java.io.Serializable;

/**
 * Order status from /pay/orderstatus.
 */
public class PayOrderStatusModule implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * 0 = not paid, 1 = paid, 2 = delivered.
         */
        private int status;
        private int platform;
        private int amount;

        public int getStatus() {
            return status;
        }

        public int getPlatform() {
            return platform;
        }

        public int getAmount() {
            return amount;
        }
    }
}
