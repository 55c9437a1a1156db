/*
 * Plain data holder for one media item that also carries its event's id, category id and category
 * name, so the item can be used without its parent event. Each field is read and written only
 * through a getter and setter with no checks, and no value is derived from another.
 */
package com.zalvodex.mobile.mirror.entity;

/**
 * 单一资源
 */

public class FatRvmMedia {

    private String direction;

    /**
     * lat and lng stay 0.0 when never set.
     */
    private double lat;

    private double lng;

    private String lodesc;

    private String mediaid;

    private int cateid;

    private String catename;

    //1-图片；2-视频
    private int mediatype;

    /**
     * RvmMedia has no such field and reaches its event only through its RvmEvent reference.
     */
    private String eventid;

    private String mediaurl;

    private String previewurl;

    private String shoottime;

    private String viewurl;

    /**
     * Defaults to false; its getter is isShowSourceImg and its setter setShowSourceImg.
     */
    private boolean isShowSourceImg;


    public int getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    public String getDirection() {
        return direction;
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

    public String getMediaid() {
        return mediaid;
    }

    /**
     * Returns 0 when never set, which is neither the image nor the video value; RvmMedia instead
     * starts at 1.
     */
    public int getMediatype() {
        return mediatype;
    }

    public String getMediaurl() {
        return mediaurl;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public String getShoottime() {
        return shoottime;
    }

    public boolean isShowSourceImg() {
        return isShowSourceImg;
    }

    public String getViewurl() {
        return viewurl;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public void setDirection(String direction) {
        this.direction = direction;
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

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public void setMediatype(int mediatype) {
        this.mediatype = mediatype;
    }

    public void setMediaurl(String mediaurl) {
        this.mediaurl = mediaurl;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }

    public void setShoottime(String shoottime) {
        this.shoottime = shoottime;
    }

    public void setShowSourceImg(boolean showSourceImg) {
        isShowSourceImg = showSourceImg;
    }

    public void setViewurl(String viewurl) {
        this.viewurl = viewurl;
    }
}
