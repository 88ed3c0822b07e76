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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int pay_limit;
        private String tip_msg;
        private int pay_change;
        private String notifyurl;
        private String sign;
        private String time;
        private String data;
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

        public void setPay_limit(int pay_limit) {
            this.pay_limit = pay_limit;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        public void setTip_msg(String tip_msg) {
            this.tip_msg = tip_msg;
        }

        public int getPay_change() {
            return pay_change;
        }

        public void setPay_change(int pay_change) {
            this.pay_change = pay_change;
        }

        public String getNotifyurl() {
            return notifyurl;
        }

        public void setNotifyurl(String notifyurl) {
            this.notifyurl = notifyurl;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String onPayOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getTransid() {
            return transid;
        }

        public void setTransid(String transid) {
            this.transid = transid;
        }

        public String getCkey() {
            return ckey;
        }

        public void setCkey(String ckey) {
            this.ckey = ckey;
        }

        public String getCorderid() {
            return corderid;
        }

        public void setCorderid(String corderid) {
            this.corderid = corderid;
        }

        public String getPaykey() {
            return paykey;
        }

        public void setPaykey(String paykey) {
            this.paykey = paykey;
        }

        public String getGamemoney() {
            return gamemoney;
        }

        public void setGamemoney(String gamemoney) {
            this.gamemoney = gamemoney;
        }

        public String getTradecode() {
            return tradecode;
        }

        public void setTradecode(String tradecode) {
            this.tradecode = tradecode;
        }

        public String getOrderData() {
            return orderData;
        }

        public void setOrderData(String orderData) {
            this.orderData = orderData;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public String getSzPayJson() {
            return szPayJson;
        }

        public void setSzPayJson(String szPayJson) {
            this.szPayJson = szPayJson;
        }
    }
}
