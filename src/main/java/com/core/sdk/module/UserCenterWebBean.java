/*
 * getData() is null when the reply carries no data object, so check it before calling getUrl().
 */
package com.core.sdk.module;

import java.io.Serializable;

/**
 * The user centre page from /user/ucurl.
 */
public class UserCenterWebBean implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
