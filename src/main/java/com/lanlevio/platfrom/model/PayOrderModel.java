/*
 * Parsed from the channel order response; the top level holds code and msg, and data holds the
 * limit flags and the order fields. Field names are the JSON keys, snake_case ones included, so
 * renaming a field stops it from being filled unless the key is mapped some other way.
 */
package com.lanlevio.platfrom.model;

import java.io.Serializable;

/**
 * 渠道下单返回，pay_limit 为 1 时支付受限并提示 tip_msg
 */
public class PayOrderModel implements Serializable {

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
         * Ints, so a missing pay_limit or pay_change reads as 0; for pay_limit that differs from
         * the restricting value 1.
         */
        private int pay_limit;
        private String tip_msg;
        private int pay_change;
        private String notifyurl;
        private String sign;
        private String time;
        /**
         * A second field named data, inside the outer data block; it is a plain string, so any
         * structure it holds is left unparsed.
         */
        private String data;
        /**
         * Spelled orderid here, whereas YZXPayParams uses orderID; notifyurl above likewise
         * differs from payNotifyUrl there.
         */
        private String orderid;
        private String transid;
        private String ckey;
        private String corderid;
        private String paykey;
        private String gamemoney;
        private String tradecode;
        private String orderData;
        private String status;
        private String goodsid;
        private String extension;
        private String szPayJson;

        public int getPay_limit() {
            return pay_limit;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        public int getPay_change() {
            return pay_change;
        }

        public String getNotifyurl() {
            return notifyurl;
        }

        public String getSign() {
            return sign;
        }

        public String getTime() {
            return time;
        }

        public String getData() {
            return data;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getTransid() {
            return transid;
        }

        public String getCkey() {
            return ckey;
        }

        public String getCorderid() {
            return corderid;
        }

        public String getPaykey() {
            return paykey;
        }

        public String getGamemoney() {
            return gamemoney;
        }

        public String getTradecode() {
            return tradecode;
        }

        public String getOrderData() {
            return orderData;
        }

        public String getStatus() {
            return status;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getExtension() {
            return extension;
        }

        public String getSzPayJson() {
            return szPayJson;
        }
    }
}
