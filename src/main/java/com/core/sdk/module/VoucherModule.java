/*
 * Models a voucher listing as mutable Serializable beans: an outer object with an int code, a
 * message and a DataBean payload, where the payload holds two lists of voucher records. Both lists
 * declare IsusevouchersBean as their element type, so a record reads the same way whichever list
 * it sits in. Each record keeps its amounts as doubles, its times as raw strings and its ids and
 * flags as ints, with no parsing, checks or derived values anywhere. DisablevouchersBean carries
 * the record's fields except discounttext.
 */
package com.core.sdk.module;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a listing also needs DataBean, the record class and the runtime List
 * implementation to be Serializable, or writing fails.
 */
public class VoucherModule implements Serializable {

    /**
     * Reads 0 until setCode is called, since it is a primitive int.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called; callers should check it before reaching either list.
     */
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

    /**
     * Either list is null when never set, which differs from an empty list, so iterate only after
     * a null check.
     */
    public static class DataBean implements Serializable {
        private List<IsusevouchersBean> isusevouchers;//可用
        private List<IsusevouchersBean> disablevouchers;//不可用

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes items
         * changes this bean's contents.
         */
        public List<IsusevouchersBean> getDisablevouchers() {
            return disablevouchers;
        }

        /**
         * Keeps the caller's list reference, so later edits made through that reference show up
         * here too.
         */
        public void setDisablevouchers(List<IsusevouchersBean> disablevouchers) {
            this.disablevouchers = disablevouchers;
        }

        public List<IsusevouchersBean> getIsusevouchers() {
            return isusevouchers;
        }

        public void setIsusevouchers(List<IsusevouchersBean> isusevouchers) {
            this.isusevouchers = isusevouchers;
        }

        /**
         * Record type used by both lists; every field is independent and setting one never updates
         * another.
         */
        public static class IsusevouchersBean implements Serializable {
            private String discounttext;
            /**
             * userid and uservoucherid are separate ints that default to 0, and neither is derived
             * from vouchercode.
             */
            private int userid;
            private String title;
            private String icon;
            private int type;
            /**
             * No range check on these doubles, so zero or negative values are stored exactly as
             * given.
             */
            private double discountcondition;
            private double discountstrength;
            private String remark;
            /**
             * status, ismutex, type and ishasendtime are bare ints with no constants or validation
             * in this class.
             */
            private int status;
            private int ismutex;
            /**
             * starttime, endtime and obtaintime stay raw strings; no date parsing happens here, so
             * their format is whatever the setter received.
             */
            private String starttime;
            private int ishasendtime;
            private String endtime;
            private String obtaintime;
            /**
             * remainingtime and remainingtimetext are set independently; changing the number
             * leaves the text stale until it is set as well.
             */
            private int remainingtime;
            /**
             * Null when never set, unlike the int fields, which read 0.
             */
            private String vouchercode;
            private String remainingtimetext;
            private int uservoucherid;

            /**
             * Present only on this record type, so copying a record into DisablevouchersBean drops
             * it.
             */
            public String getDiscounttext() {
                return discounttext;
            }

            public void setDiscounttext(String discounttext) {
                this.discounttext = discounttext;
            }

            public int getUservoucherid() {
                return uservoucherid;
            }

            public void setUservoucherid(int uservoucherid) {
                this.uservoucherid = uservoucherid;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getDiscountcondition() {
                return discountcondition;
            }

            public void setDiscountcondition(double discountcondition) {
                this.discountcondition = discountcondition;
            }

            public double getDiscountstrength() {
                return discountstrength;
            }

            public void setDiscountstrength(double discountstrength) {
                this.discountstrength = discountstrength;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getIsmutex() {
                return ismutex;
            }

            public void setIsmutex(int ismutex) {
                this.ismutex = ismutex;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public int getIshasendtime() {
                return ishasendtime;
            }

            public void setIshasendtime(int ishasendtime) {
                this.ishasendtime = ishasendtime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getObtaintime() {
                return obtaintime;
            }

            public void setObtaintime(String obtaintime) {
                this.obtaintime = obtaintime;
            }

            public int getRemainingtime() {
                return remainingtime;
            }

            public void setRemainingtime(int remainingtime) {
                this.remainingtime = remainingtime;
            }

            public String getVouchercode() {
                return vouchercode;
            }

            public void setVouchercode(String vouchercode) {
                this.vouchercode = vouchercode;
            }

            public String getRemainingtimetext() {
                return remainingtimetext;
            }

            public void setRemainingtimetext(String remainingtimetext) {
                this.remainingtimetext = remainingtimetext;
            }
        }

        /**
         * Same fields and accessors as IsusevouchersBean minus discounttext, but a separate type,
         * so moving data between the two needs a field-by-field copy.
         */
        public static class DisablevouchersBean implements Serializable {

            private int userid;
            private String title;
            private String icon;
            private int type;
            private double discountcondition;
            private double discountstrength;
            private String remark;
            private int status;
            private int ismutex;
            /**
             * Times here are raw strings as in IsusevouchersBean, with no parsing or ordering
             * check between start and end.
             */
            private String starttime;
            private int ishasendtime;
            private String endtime;
            private String obtaintime;
            /**
             * Defaults to 0 when unset, which cannot be told apart from an explicit zero.
             */
            private int remainingtime;
            private String vouchercode;
            private String remainingtimetext;
            private int uservoucherid;

            public int getUservoucherid() {
                return uservoucherid;
            }

            public void setUservoucherid(int uservoucherid) {
                this.uservoucherid = uservoucherid;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getDiscountcondition() {
                return discountcondition;
            }

            public void setDiscountcondition(double discountcondition) {
                this.discountcondition = discountcondition;
            }

            public double getDiscountstrength() {
                return discountstrength;
            }

            public void setDiscountstrength(double discountstrength) {
                this.discountstrength = discountstrength;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getIsmutex() {
                return ismutex;
            }

            public void setIsmutex(int ismutex) {
                this.ismutex = ismutex;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public int getIshasendtime() {
                return ishasendtime;
            }

            public void setIshasendtime(int ishasendtime) {
                this.ishasendtime = ishasendtime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getObtaintime() {
                return obtaintime;
            }

            public void setObtaintime(String obtaintime) {
                this.obtaintime = obtaintime;
            }

            public int getRemainingtime() {
                return remainingtime;
            }

            public void setRemainingtime(int remainingtime) {
                this.remainingtime = remainingtime;
            }

            public String getVouchercode() {
                return vouchercode;
            }

            public void setVouchercode(String vouchercode) {
                this.vouchercode = vouchercode;
            }

            public String getRemainingtimetext() {
                return remainingtimetext;
            }

            public void setRemainingtimetext(String remainingtimetext) {
                this.remainingtimetext = remainingtimetext;
            }
        }
    }
}
