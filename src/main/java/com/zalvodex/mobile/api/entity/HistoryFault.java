/*
 * A past fault with its code, description, detail and time as text. It is Serializable, and
 * nothing here sets its fields, so they stay null until filled.
 */
package com.zalvodex.mobile.api.entity;

import java.io.Serializable;

public class HistoryFault implements Serializable {

    private String code;
    private String description;
    private String detail;
    private String time;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public String getTime() {
        return time;
    }
}
