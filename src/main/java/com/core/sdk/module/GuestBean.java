/*
 * Holds the random-account reply: getCode() is the only status read through this class, and the
 * nested DataBean carries the generated username and password. msg has no getter.
 */
package com.core.sdk.module;

import java.io.Serializable;

/**
 * Random account reply (/user/randomaccount); code 10005 = the name is taken.
 */
public class GuestBean implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String username;
        private String password;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }
}
