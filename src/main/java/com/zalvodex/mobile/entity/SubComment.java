package com.zalvodex.mobile.entity;

/**
 * A comment as a notification's JSON content: who wrote it (zjid, username, avatar imgurl) and
 * its text.
 */
public class SubComment {
    private String zjid;
    private String username;
    private String imgurl;
    private String content;

    public String getZjid() {
        return zjid;
    }

    public String getUsername() {
        return username;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getContent() {
        return content;
    }
}
