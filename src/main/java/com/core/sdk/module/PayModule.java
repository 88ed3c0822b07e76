/*
 * Carries one purchase through the pay flow as plain text fields, with no checks or conversion in
 * this class. The numeric-looking fields (count, paybill, rolelevel, timestamp) are Strings, so
 * whoever reads them must parse them and handle text that is not a number. The signature is stored
 * exactly as set and never computed or checked here.
 */
package com.core.sdk.module;

import java.io.Serializable;

/**
 * The game's pay request. paybill is the amount in fen (integer text); payOrderModule is the
 * order made for it by /pay/dopay.
 */
public class PayModule implements Serializable {

    private String orderId;
    private String warename;
    private String count;
    /**
     * Integer fen as text: "600" means 6.00 yuan, while "6.00" or "6" for six yuan are wrong
     * amounts in this unit.
     */
    private String paybill;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String extstr;
    private String timestamp;
    private String signature;
    /**
     * Null until setPayOrderModule is called, so code reading it before the order exists gets
     * null.
     */
    private PayOrderModule payOrderModule;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWarename() {
        return warename;
    }

    public void setWarename(String warename) {
        this.warename = warename;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPaybill() {
        return paybill;
    }

    public void setPaybill(String paybill) {
        this.paybill = paybill;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getExtstr() {
        return extstr;
    }

    public void setExtstr(String extstr) {
        this.extstr = extstr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public PayOrderModule getPayOrderModule() {
        return payOrderModule;
    }

    public void setPayOrderModule(PayOrderModule payOrderModule) {
        this.payOrderModule = payOrderModule;
    }
}
