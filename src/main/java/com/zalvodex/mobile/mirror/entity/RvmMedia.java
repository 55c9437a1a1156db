/*
 * Holds one photo or video of an event: its urls, direction, position, image size, shoot time and
 * display flags, plus a reference back to its RvmEvent. The only constructor takes the empty flag
 * and starts the type at image, so a new instance stays an image until setMediatype changes it.
 * VideoRecordItemAdapter reads mediatype for the video badge and previewurl for the thumbnail, and
 * passes the whole object to click listeners.
 */
package com.zalvodex.mobile.mirror.entity;

/**
 * 单一资源
 */

public class RvmMedia {
    /**
     * 拍摄方向：1前；2后
     */
    private String direction;

    private double lat;

    private double lng;


    private String lodesc;

    private String mediaid;
    /**
     * 1-图片；2-视频
     */
    private int mediatype;

    private String mediaurl;

    private String previewurl;

    private String shoottime;

    private String viewurl;

    /**
     * true 显示原图；false 显示缩略图
     */
    private boolean isShowSourceImg;

    /**
     * Width and height stay 0 when never set.
     */
    private  int imgwidth;

    private  int imgheight;

    /**
     * Set only through setRvmEvent, so it is null unless a caller links it.
     */
    private RvmEvent mRvmEvent;

    /**
     * 是否是空文件
     */

    private boolean isEmpty;

    /**
     * The flag is stored as given. mediatype starts at 1, so VideoRecordItemAdapter shows no video
     * badge for a new instance, as with the placeholder built by VideoRecordAdapter.
     */
    public RvmMedia(boolean isEmpty) {
        this.isEmpty = isEmpty;
        // 默认为图片
        this.mediatype = 1;
    }

    public String getDirection() {
        return direction;
    }

    public int getImgheight() {
        return imgheight;
    }

    public int getImgwidth() {
        return imgwidth;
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

    public int getMediatype() {
        return mediatype;
    }

    public String getMediaurl() {
        return mediaurl;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public RvmEvent getRvmEvent() {
        return mRvmEvent;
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

    /**
     * True only if passed to the constructor or set through setEmpty.
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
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

    public void setRvmEvent(RvmEvent rvmEvent) {
        mRvmEvent = rvmEvent;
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

    @Override
    public String toString() {
        // Includes mRvmEvent through string concatenation. RvmEvent has no toString of its own, so
        // it prints as its class name and hash and does not descend into the event's media list.
        return "RvmMedia{" +
                "direction='" + direction + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", lodesc='" + lodesc + '\'' +
                ", mediaid='" + mediaid + '\'' +
                ", mediatype=" + mediatype +
                ", mediaurl='" + mediaurl + '\'' +
                ", previewurl='" + previewurl + '\'' +
                ", shoottime='" + shoottime + '\'' +
                ", viewurl='" + viewurl + '\'' +
                ", isShowSourceImg=" + isShowSourceImg +
                ", imgwidth=" + imgwidth +
                ", imgheight=" + imgheight +
                ", mRvmEvent=" + mRvmEvent +
                ", isEmpty=" + isEmpty +
                '}';
    }
}
