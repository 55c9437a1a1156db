/*
 * Read-only user entry of zjid, nickname, headphoto and applaudtime, all kept as strings with
 * getters only; Serializable for Java serialization.
 */
package com.zalvodex.mobile.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String zjid;
    private String nickname;
    private String headphoto;
    private String applaudtime;

    public String getZjid() {
        return zjid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getApplaudtime() {
        return applaudtime;
    }
}
