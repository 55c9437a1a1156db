/*
 * Plain mutable bean with nine fields, each with one getter and one setter and no other logic.
 * Unlike DynamicInfo or TourRecord it does not implement Parcelable, so it cannot be written to a
 * Parcel as it is.
 */
package com.zalvodex.mobile.tourrecord.entity;

/**
 * 头驴产品
 *
 */
public class TourProduct {

    private String firsttrid;
    private String productid;
    private String bannerurl;
    private String producttitle;
    private String productlink;
    private String subproducttitle;
    /**
     * Defaults to 0 when never set.
     */
    private int relationtrcount;
    /**
     * Kept as a raw string; nothing here parses or validates the time.
     */
    private String autotakeofftime;
    /**
     * A plain double with no rounding or currency applied; an unset value reads as 0.0, which
     * looks the same as a real zero.
     */
    private double lowestpricetag;

    public String getAutotakeofftime() {
        return autotakeofftime;
    }

    public String getBannerurl() {
        return bannerurl;
    }

    public String getFirsttrid() {
        return firsttrid;
    }

    public double getLowestpricetag() {
        return lowestpricetag;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductlink() {
        return productlink;
    }

    public String getProducttitle() {
        return producttitle;
    }

    public int getRelationtrcount() {
        return relationtrcount;
    }

    public String getSubproducttitle() {
        return subproducttitle;
    }

    public void setAutotakeofftime(String autotakeofftime) {
        this.autotakeofftime = autotakeofftime;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public void setFirsttrid(String firsttrid) {
        this.firsttrid = firsttrid;
    }

    public void setLowestpricetag(double lowestpricetag) {
        this.lowestpricetag = lowestpricetag;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductlink(String productlink) {
        this.productlink = productlink;
    }

    public void setProducttitle(String producttitle) {
        this.producttitle = producttitle;
    }

    public void setRelationtrcount(int relationtrcount) {
        this.relationtrcount = relationtrcount;
    }

    public void setSubproducttitle(String subproducttitle) {
        this.subproducttitle = subproducttitle;
    }
}
