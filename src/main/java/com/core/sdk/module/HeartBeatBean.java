package com.core.sdk.module;

import java.io.Serializable;

/**
 * Anti-addiction heartbeat reply (/user/heartBeat). data may be null.
 */
public class HeartBeatBean implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * 1 = the play time is nearly used up.
         */
        private int limitPreStatus;
        /**
         * 1 = no more play now.
         */
        private int limitStatus;
        private String tip;

        public int getLimitPreStatus() {
            return limitPreStatus;
        }

        public int getLimitStatus() {
            return limitStatus;
        }

        public String getTip() {
            return tip;
        }
    }
}
