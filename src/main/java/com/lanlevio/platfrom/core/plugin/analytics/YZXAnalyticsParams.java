package com.lanlevio.platfrom.core.plugin.analytics;

import java.io.Serializable;

/**
 * 角色上报参数，type: 1-选择服务器,2-创建角色,3-进入游戏,4-等级提升,5-退出游戏
 */
public class YZXAnalyticsParams implements Serializable {

    private int type;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String signature;
    private String props;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }
}
