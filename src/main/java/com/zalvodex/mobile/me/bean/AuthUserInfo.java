/*
 * Holds an authorised user's id, mobile number, nickname and head photo, read only through
 * getters; Serializable, so the whole object can be put in an Intent extra or Bundle.
 */
package com.zalvodex.mobile.me.bean;

import java.io.Serializable;

public class AuthUserInfo implements Serializable {

    private String authid;
    private String mobile;
    private String nickname;
    private String headphoto;

    public String getAuthid() {
        return authid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadphoto() {
        return headphoto;
    }
}
