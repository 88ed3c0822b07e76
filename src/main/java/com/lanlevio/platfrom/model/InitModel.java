/*
 * Parsed from the channel init response: a code, a message and a data block holding a notice, a
 * game URL and an extra string. The notice uses TopInitModule.DataBean.NoticeBean, so its JSON
 * must fit that class. There are no setters, so the parser fills the values, and data stays null
 * when the response has no data object.
 */
package com.lanlevio.platfrom.model;

import com.core.sdk.module.TopInitModule;

import java.io.Serializable;

/**
 * 渠道初始化返回，notice (the same shape as the Top SDK's) 为空时没有公告
 */
public class InitModel implements Serializable {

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

        private TopInitModule.DataBean.NoticeBean notice;
        private String gameurl;
        private String ext;

        public TopInitModule.DataBean.NoticeBean getNotice() {
            return notice;
        }

        public String getGameurl() {
            return gameurl;
        }

        public String getExt() {
            return ext;
        }
    }
}
