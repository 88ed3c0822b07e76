package com.core.sdk.module;

import java.io.Serializable;
import java.util.List;

/**
 * SDK config from /comm/init.
 */
public class TopInitModule implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * "1" = offer a guest to bind a phone, "2" = the real-name screen cannot be closed.
         */
        private String visitor_popup;
        /**
         * 1 = no random-account register.
         */
        private int close_random_account;
        private String privacy_protocol_url;
        private String register_protocol_url;
        private String customerServiceUrl;
        private List<PaylistBean> paylist;
        /**
         * May be null.
         */
        private TopappconfigBean topappconfig;
        /**
         * Null when there is no update.
         */
        private VersionBean version;
        /**
         * Null when there is no notice.
         */
        private NoticeBean notice;

        public String getVisitor_popup() {
            return visitor_popup;
        }

        public int getClose_random_account() {
            return close_random_account;
        }

        public String getPrivacy_protocol_url() {
            return privacy_protocol_url;
        }

        public String getRegister_protocol_url() {
            return register_protocol_url;
        }

        public String getCustomerServiceUrl() {
            return customerServiceUrl;
        }

        public List<PaylistBean> getPaylist() {
            return paylist;
        }

        public TopappconfigBean getTopappconfig() {
            return topappconfig;
        }

        public VersionBean getVersion() {
            return version;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        /**
         * A pay way: type 103 = WeChat, 105 = Alipay.
         */
        public static class PaylistBean implements Serializable {

            private int type;

            public int getType() {
                return type;
            }
        }

        /**
         * TFun box settings.
         */
        public static class TopappconfigBean implements Serializable {

            private String downloadurl;
            /**
             * 1 = show the box / game centre entries.
             */
            private int isopenjump;
            /**
             * 1 = register through the box.
             */
            private int isopenauthorize;

            public String getDownloadurl() {
                return downloadurl;
            }

            public int getIsopenjump() {
                return isopenjump;
            }

            public int getIsopenauthorize() {
                return isopenauthorize;
            }
        }

        /**
         * The game update. status 1 = optional, 0 = forced (the update screen sets 2 once the
         * download starts).
         */
        public static class VersionBean implements Serializable {

            private String title;
            private String content;
            private String url;
            private int status;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * The notice the init board shows.
         */
        public static class NoticeBean implements Serializable {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
