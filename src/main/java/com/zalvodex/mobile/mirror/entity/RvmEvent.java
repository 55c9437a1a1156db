/*
 * Holds one event for the record list: its category, creation time, description, position and
 * media. VideoRecordAdapter reads cateid to pick an icon, catename and lodesc as text, createtime
 * through TimeUtils, eventid for share and grid clicks, and medias to fill the grid.
 */
package com.zalvodex.mobile.mirror.entity;

import java.util.List;

/**
 * 事件
 */

public class RvmEvent {

    private int cateid;

    private String catename;

    private String createtime;

    private String eventid;

    private double lat;

    private double lng;

    private String lodesc;

    /**
     * May be null; VideoRecordAdapter then shows one placeholder cell instead.
     */
    private List<RvmMedia> medias;

    public int getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEventid() {
        return eventid;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getLodesc() {
        return lodesc;
    }

    /**
     * Returns the stored list itself, so changes made through it change this event.
     */
    public List<RvmMedia> getMedias() {
        return medias;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLodesc(String lodesc) {
        this.lodesc = lodesc;
    }

    public void setMedias(List<RvmMedia> medias) {
        this.medias = medias;
    }
}
