/*
 * Models a discount quote as a tree of mutable beans: the outer object pairs an int code and a
 * message with a DataBean payload, and the payload holds overall original, final and discount
 * amounts plus two nested breakdowns that repeat the same three amounts. No class computes
 * anything; values only go in through setters and come out through getters. Every class implements
 * Serializable, which the whole tree needs, since Java serialization fails on any non-transient
 * field whose type is not Serializable.
 */
package com.core.sdk.module;

import java.io.Serializable;

public class DiscountModule implements Serializable {

    /**
     * Primitive int, so it reads 0 until setCode is called.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so getData can return null and callers must check before
     * reading any amount.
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
     * Amounts are plain doubles with no rounding, so adding 0.1 and 0.2 gives 0.30000000000000004
     * rather than 0.3; round or format before showing them.
     */
    public static class DataBean implements Serializable {

        private double originalprice;
        /**
         * Nothing ties this to originalprice and discountmoney; storing 100, 95 and 10 is accepted
         * as given.
         */
        private double finalprice;
        private double discountmoney;
        /**
         * Both breakdown beans stay null unless set, whatever the top-level amounts hold.
         */
        private VoucherdiscountBean voucherdiscount;
        private GamediscountBean gamediscount;

        public double getOriginalprice() {
            return originalprice;
        }

        public void setOriginalprice(double originalprice) {
            this.originalprice = originalprice;
        }

        public double getFinalprice() {
            return finalprice;
        }

        public void setFinalprice(double finalprice) {
            this.finalprice = finalprice;
        }

        public double getDiscountmoney() {
            return discountmoney;
        }

        public void setDiscountmoney(double discountmoney) {
            this.discountmoney = discountmoney;
        }

        public VoucherdiscountBean getVoucherdiscount() {
            return voucherdiscount;
        }

        public void setVoucherdiscount(VoucherdiscountBean voucherdiscount) {
            this.voucherdiscount = voucherdiscount;
        }

        public GamediscountBean getGamediscount() {
            return gamediscount;
        }

        public void setGamediscount(GamediscountBean gamediscount) {
            this.gamediscount = gamediscount;
        }

        /**
         * Breakdown with the same three amount fields as DataBean, kept as its own type so it is
         * set and serialized separately.
         */
        public static class VoucherdiscountBean implements Serializable {

            private double originalprice;
            private double discountmoney;
            private double finalprice;

            public double getOriginalprice() {
                return originalprice;
            }

            public void setOriginalprice(double originalprice) {
                this.originalprice = originalprice;
            }

            public double getDiscountmoney() {
                return discountmoney;
            }

            public void setDiscountmoney(double discountmoney) {
                this.discountmoney = discountmoney;
            }

            public double getFinalprice() {
                return finalprice;
            }

            public void setFinalprice(double finalprice) {
                this.finalprice = finalprice;
            }
        }

        /**
         * Same shape as VoucherdiscountBean but a distinct class, so an instance of one cannot be
         * stored in the other's field.
         */
        public static class GamediscountBean implements Serializable {

            private double originalprice;
            private double discountmoney;
            private double finalprice;

            public double getOriginalprice() {
                return originalprice;
            }

            public void setOriginalprice(double originalprice) {
                this.originalprice = originalprice;
            }

            public double getDiscountmoney() {
                return discountmoney;
            }

            public void setDiscountmoney(double discountmoney) {
                this.discountmoney = discountmoney;
            }

            public double getFinalprice() {
                return finalprice;
            }

            public void setFinalprice(double finalprice) {
                this.finalprice = finalprice;
            }
        }
    }
}
