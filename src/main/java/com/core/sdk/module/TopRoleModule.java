/*
 * A plain holder that the game fills and passes to YZXTopSDK.submitRoleInfo. Every field except
 * type is text, and nothing is checked or converted here, so ids and levels reach later code
 * exactly as the game set them.
 */
package com.core.sdk.module;

import java.io.Serializable;

/**
 * The game's role info for /user/collinfo. type: 1 select server, 2 create role, 3 enter game,
 * 4 level up, 5 exit.
 */
public class TopRoleModule implements Serializable {

    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;
    /**
     * Reads 0 if setType is never called, which is none of the listed types 1 to 5.
     */
    private int type;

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

    /**
     * A number, as text.
     */
    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
