/*
 * Plain Serializable bean that carries one payment through ordering. Every field is private and
 * has a plain getter and setter. Nothing is validated or derived, and no field depends on another.
 * Because it is Serializable, a whole instance can go in an Intent extra or a Bundle. String
 * fields that were never set read back as null, and int fields as 0.
 */
package com.lanlevio.platfrom.core.plugin.pay;

import java.io.Serializable;

/**
 * 支付参数：游戏填入商品与角色信息（price 单位分），下单成功后 YZXSDK 填入服务器的订单字段。
 */
public class YZXPayParams implements Serializable {

    private String productName;
    /**
     * Kept as a string, so nothing converts or checks it; "600" and "6.00" are both stored exactly
     * as given.
     */
    private String price;
    /**
     * An int, so a quantity that was never set reads as 0 rather than null, and the setter stores
     * 0 or negative values unchanged.
     */
    private int buyNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Like buyNum, 0 when unset, with no range check.
     */
    private int roleLevel;
    /**
     * sign and tradecode also appear under the same names in PayOrderModel.DataBean.
     */
    private String sign;
    private String tradecode;
    private String props;
    private String extension1;
    private String extension2;
    /**
     * Two names differ from PayOrderModel.DataBean: payNotifyUrl here against notifyurl there, and
     * orderID below against orderid there. time and the fields from transid down use the same
     * names as that class.
     */
    private String payNotifyUrl;
    private String time;
    private String orderID;
    private String transid;
    private String ckey;
    private String corderid;
    private String paykey;
    private String gamemoney;
    private String orderData;
    private String status;
    private String goodsid;
    private String extension;
    /**
     * A String, so any JSON it holds is left unparsed here.
     */
    private String szPayJson;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTradecode() {
        return tradecode;
    }

    public void setTradecode(String tradecode) {
        this.tradecode = tradecode;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public String getExtension1() {
        return extension1;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public String getExtension2() {
        return extension2;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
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
