/*
 * Holds the code and message of the role report response; it has no setters, so the JSON parser
 * sets the fields.
 */
package com.lanlevio.platfrom.core.config;

import java.io.Serializable;

/**
 * 角色上报返回
 */
public class InfoBean implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
