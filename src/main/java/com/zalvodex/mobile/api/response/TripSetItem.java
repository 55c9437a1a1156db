/*
 * Serializable record for one trip in a list: start and end place descriptions, start and end
 * check times as strings, device id, score, fuel cost, distance and a trip id. All fields are
 * private, behind plain getters and setters. Unlike the response classes around it, it does not
 * extend ApiResponseBean, and it has no logic beyond toString.
 */
package com.zalvodex.mobile.api.response;

import java.io.Serializable;

/**
 * 云进程行车记录bean
 *
 */
public class TripSetItem implements Serializable {
    /**
     * Fixed serialization version. Keeping it at 1 lets previously serialized items still load
     * after compatible field additions; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String firstposdesc;
    private String lastposdesc;
    /**
     * Check times are kept as received strings; nothing here parses or compares them.
     */
    private String dtcheck_start;
    private String dtcheck_end;
    private String deviceid;
    private int mark;
    private float fuelbills;
    private float distance;
    private String rtripid;

    public String getDeviceid() {
        return deviceid;
    }

    public float getDistance() {
        return distance;
    }

    public String getDtcheck_end() {
        return dtcheck_end;
    }

    public String getDtcheck_start() {
        return dtcheck_start;
    }

    public String getFirstposdesc() {
        return firstposdesc;
    }

    public float getFuelbills() {
        return fuelbills;
    }

    public String getLastposdesc() {
        return lastposdesc;
    }

    public int getMark() {
        return mark;
    }

    public String getRtripid() {
        return rtripid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDtcheck_end(String dtcheck_end) {
        this.dtcheck_end = dtcheck_end;
    }

    public void setDtcheck_start(String dtcheck_start) {
        this.dtcheck_start = dtcheck_start;
    }

    public void setFirstposdesc(String firstposdesc) {
        this.firstposdesc = firstposdesc;
    }

    public void setFuelbills(float fuelbills) {
        this.fuelbills = fuelbills;
    }

    public void setLastposdesc(String lastposdesc) {
        this.lastposdesc = lastposdesc;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setRtripid(String rtripid) {
        this.rtripid = rtripid;
    }

    @Override
    public String toString() {
        return "TripSetItem{" +
                "firstposdesc='" + firstposdesc + '\'' +
                ", lastposdesc='" + lastposdesc + '\'' +
                ", dtcheck_start='" + dtcheck_start + '\'' +
                ", dtcheck_end='" + dtcheck_end + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", mark=" + mark +
                ", fuelbills=" + fuelbills +
                ", distance=" + distance +
                ", rtripid='" + rtripid + '\'' +
                '}';
    }
}
