package com.core.sdk.module;

import java.io.Serializable;

/**
 * SMS code check reply (/comm/checkcode); data.status 1 = the code is right.
 */
public class CheckCodeModule implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
