/*
 * Copies a login reply's user data into one object. The three flags are turned into Strings and
 * rnClose into a boolean. Only isauth and phoneType can change later, through their setters.
 */
package com.core.sdk.platfrom;

import com.core.sdk.module.TopUserBean;

/**
 * The logged-in user, built from a login reply. isauth "1" = verified, phoneType "1" = a phone is
 * bound, resetflag "1" = a guest account, rnClose = the real-name screen may be closed.
 */
public class TopToken {

    private String token;
    private String openid;
    private String id;
    private String username;
    private String isauth;
    private String phoneType;
    private String resetflag;
    private boolean rnClose;

    public TopToken(TopUserBean.DataBean data) {
        token = data.getToken();
        openid = data.getOpenid();
        id = data.getId();
        username = data.getUsername();
        // String.valueOf gives the decimal text of the reply value, so an isauth of 1 becomes the
        // "1" that callers compare against.
        isauth = String.valueOf(data.getIsauth());
        phoneType = String.valueOf(data.getPhonetype());
        resetflag = String.valueOf(data.getResetflag());
        // Any rnclose other than 1, for example 0 or 2, leaves rnClose false.
        rnClose = data.getRnclose() == 1;
    }

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getResetflag() {
        return resetflag;
    }

    public boolean isRnClose() {
        return rnClose;
    }
}
