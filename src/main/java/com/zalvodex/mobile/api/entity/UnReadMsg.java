/*
 * Holds one unread message as a business type code, its text content, a boolean status and a time
 * string, and is Serializable so it can be passed or stored whole. Only status can change after
 * construction, through setStatus.
 */
package com.zalvodex.mobile.api.entity;

import java.io.Serializable;

public class UnReadMsg implements Serializable {

    private int index;
    private int businesstype;
    private String content;
    private boolean status;
    private String time;

    public UnReadMsg() {
    }

    /**
     * index is not taken here, so it stays 0 unless deserialization fills it.
     */
    public UnReadMsg(int businesstype, String content, boolean status, String time) {
        this.businesstype = businesstype;
        this.content = content;
        this.status = status;
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    public int getBusinesstype() {
        return businesstype;
    }

    public String getContent() {
        return content;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }
}
