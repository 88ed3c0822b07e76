package com.core.sdk.module;

import java.io.Serializable;

/**
 * Pay settings from /pay/config.
 */
public class PayConfig implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * 1 = the game gives a discount.
         */
        private int ishasgamediscount;
        /**
         * 1 = vouchers may be used.
         */
        private int isallowusevoucher;
        /**
         * The discount in 折, 0.0 = none.
         */
        private double gamediscountstrength;

        public int getIshasgamediscount() {
            return ishasgamediscount;
        }

        public int getIsallowusevoucher() {
            return isallowusevoucher;
        }

        public double getGamediscountstrength() {
            return gamediscountstrength;
        }
    }
}
