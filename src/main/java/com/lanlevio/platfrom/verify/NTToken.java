/*
 * Holds one channel login's data as a plain serializable bean with no logic of its own, so any
 * step of a login flow can fill in some fields and pass the whole object on. Until a setter runs,
 * the string fields are null, suc and supportAuth are false, and antiAddictionStatus is 0. It
 * implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or renaming a field can therefore stop copies written earlier from
 * being read back.
 */
package com.lanlevio.platfrom.verify;

import java.io.Serializable;

/**
 * 渠道登录令牌：渠道插件填入 sdkUserID、sdkUsername、sdkindex、nickname、extension，
 * 验证成功后 YZXSDK 填入服务器返回的 openid、channelid、sign、timeStamp 等。
 */
public class NTToken implements Serializable {

    private String sdkUserID;
    private String sdkUsername;
    private String sdkindex;
    private String nickname;
    private String extension;
    /**
     * Read through getOpenid and written only through setOpnenid; no other member assigns it.
     */
    private String openid;
    private String channelid;
    private String sign;
    private String timeStamp;
    /**
     * A free-form string with no parsing or format check here.
     */
    private String data;
    private String gameName;
    private String versionId;
    /**
     * Stays false until setSuc is called; nothing in this class derives it from the other fields,
     * such as sign or openid.
     */
    private boolean suc;
    /**
     * A plain int with no range check, so any value a caller sets is kept as given.
     */
    private int antiAddictionStatus;
    /**
     * Independent of suc; each flag is set only through its own setter.
     */
    private boolean supportAuth;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public String getSdkindex() {
        return sdkindex;
    }

    public void setSdkindex(String sdkindex) {
        this.sdkindex = sdkindex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpnenid(String openid) {
        this.openid = openid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getAntiAddictionStatus() {
        return antiAddictionStatus;
    }

    public void setAntiAddictionStatus(int antiAddictionStatus) {
        this.antiAddictionStatus = antiAddictionStatus;
    }

    public boolean isSupportAuth() {
        return supportAuth;
    }

    public void setSupportAuth(boolean supportAuth) {
        this.supportAuth = supportAuth;
    }
}
