/*
 * Describes one account as the server returns it, and adds setters for type and msg so the same
 * object can be relabelled before it is passed to a page. The nested DataBean has getters only,
 * apart from the status fields of AuthBean and AntiaddictionBean, which can be overwritten in
 * place. code has no getter, so it is never read through this class.
 */
package com.core.sdk.module;

import java.io.Serializable;
import java.util.List;

/**
 * Login reply (/user/login, /user/loginphone, /user/register, /user/resetusername,
 * /user/logintoken). type and msg are also set when it is handed to a web page.
 */
public class TopUserBean implements Serializable {

    private int code;
    private String msg;
    private String type;
    private DataBean data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The int flags read 0 when the reply leaves them out, so none reads as 1: the account then
     * looks unverified, not a guest, without a bound phone, and with a real-name screen that
     * cannot be closed.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String username;
        private String password;
        private String openid;
        private String token;
        /**
         * 0 = not verified.
         */
        private int isauth;
        /**
         * 1 = a guest account.
         */
        private int resetflag;
        /**
         * 1 = a phone is bound.
         */
        private int phonetype;
        /**
         * 1 = the real-name screen may be closed.
         */
        private int rnclose;
        /**
         * getAuth returns this same list, not a copy, so calling setStatus on one of its entries
         * changes this bean's own data; getAntiaddiction below works the same way.
         */
        private List<AuthBean> auth;
        private AntiaddictionBean antiaddiction;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getOpenid() {
            return openid;
        }

        public String getToken() {
            return token;
        }

        public int getIsauth() {
            return isauth;
        }

        public int getResetflag() {
            return resetflag;
        }

        public int getPhonetype() {
            return phonetype;
        }

        public int getRnclose() {
            return rnclose;
        }

        public List<AuthBean> getAuth() {
            return auth;
        }

        public AntiaddictionBean getAntiaddiction() {
            return antiaddiction;
        }

        /**
         * A real-name requirement: type 1 is checked after login.
         */
        public static class AuthBean implements Serializable {

            private int type;
            /**
             * Writable through setStatus so a caller can record a changed state on the stored
             * entry; it reads 0 when the reply omits it.
             */
            private int status;

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * status 1 = the anti-addiction tip applies.
         */
        public static class AntiaddictionBean implements Serializable {

            private int status;
            private String tip;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTip() {
                return tip;
            }
        }
    }
}
