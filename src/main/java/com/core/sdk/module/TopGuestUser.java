/*
 * A guest's name and password; pw can be set but has no getter, so this class never hands it back.
 */
package com.core.sdk.module;

import java.io.Serializable;

/**
 * The guest account kept by SDKGuestAccount.
 */
public class TopGuestUser implements Serializable {

    private String name;
    private String pw;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }
}
