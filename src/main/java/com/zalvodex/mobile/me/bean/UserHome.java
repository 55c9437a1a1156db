/*
 * Holds a user's home-page profile: id, nickname, avatar URL, gender and level codes, city,
 * summary text and vehicle list. Callers only read the fields, except the summary, which also has
 * a setter. The class is Serializable, so the whole profile can be passed in one piece.
 */
package com.zalvodex.mobile.me.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserHome implements Serializable {

    private String zjid;
    private String nickname;
    private String headurl;
    private int gender;
    private String city;
    private int level;
    private String summary;
    private ArrayList<VehicleItem> vehicles;

    public String getZjid() {
        return zjid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public int getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public int getLevel() {
        return level;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * The only mutator, so the summary is the one field that can change after the object is
     * filled.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this profile; no constructor or
     * setter assigns it, so it may be null.
     */
    public ArrayList<VehicleItem> getVehicles() {
        return vehicles;
    }
}
