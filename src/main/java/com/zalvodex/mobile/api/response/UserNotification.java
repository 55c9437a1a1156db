package com.zalvodex.mobile.api.response;

import java.io.Serializable;

public class UserNotification implements Serializable {

    private String id;
    private String title;
    private String content;
    private String addtime;
    private int status;
    private String vehicleid;
    private String extdata;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getStatus() {
        return status;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    public String getExtdata() {
        return extdata;
    }
}
