/*
 * Pairs a brand id string with one TrackInfo on top of the header response base; neither value is
 * checked, and each stays null until its setter runs.
 */
package net.cyvolin.api.community.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.TrackInfo;

public class DurationTrackResponse  extends NtspHeaderResponseBody  {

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
