/*
 * Pairs a LocationContent with a separately recorded int, so isEqual can tell whether the
 * content's current hashCode still matches that number. Both parts can be replaced through
 * setters, and the content hash is recomputed on each check rather than cached.
 */
package com.zalvodex.mobile.blog.entity;

import com.zalvodex.mobile.blog.tour.entity.LocationContent;

/**
 * 带hashcode的位置内容
*/ 
public class ZipLocationContent {
    //传回的hashcode 用于与内容的hashCode比较
    private int hashcode;
    //内容
    private LocationContent mLocationContent;

    public ZipLocationContent(int hashcode, LocationContent mLocationContent) {
        this.hashcode = hashcode;
        this.mLocationContent = mLocationContent;
    }

    public int getHashcode() {
        return hashcode;
    }

    public void setHashcode(int hashcode) {
        this.hashcode = hashcode;
    }

    public LocationContent getLocationContent() {
        return mLocationContent;
    }

    public void setLocationContent(LocationContent mLocationContent) {
        this.mLocationContent = mLocationContent;
    }

    /**
     * hashcode 与内容的hashCode相同时返回true
     */
    public boolean isEqual(){
        // Calls hashCode on the stored content each time, so null content, for example after
        // setLocationContent(null), throws NullPointerException; a match shows equal hashes, not
        // equal contents.
        if(hashcode == mLocationContent.hashCode())
            return true;
        return false;
    }
}
