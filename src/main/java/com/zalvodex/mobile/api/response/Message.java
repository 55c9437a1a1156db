/*
 * Serializable record of a message: a zjid, its text content and a time string, all plain strings
 * with getters and setters and no checks, so any may be null.
 */
package com.zalvodex.mobile.api.response;

import java.io.Serializable;

public class Message implements Serializable {

    private String zjid;
    private String content;
    private String time;

    public String getZjid() {
        return zjid;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
