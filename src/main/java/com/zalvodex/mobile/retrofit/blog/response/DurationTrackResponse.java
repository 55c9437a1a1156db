/*
 * Carries a brand id string and a TrackInfo on top of BaseHeader. Plain getters and setters read
 * and replace each field with no validation, so an unset field stays null.
 */
package com.zalvodex.mobile.retrofit.blog.response;

import com.zalvodex.mobile.blog.tour.entity.TrackInfo;
import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class DurationTrackResponse extends BaseHeader {

    private String brandid;

    private TrackInfo track;

    public String getBrandid() {
        return brandid;
    }

    public TrackInfo getTrack() {
        return track;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setTrack(TrackInfo track) {
        this.track = track;
    }
}
