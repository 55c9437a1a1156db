/*
 * Request body with start and end time strings, an int devicetype and a vehicleid.
 */
package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class DurationTrackRequest extends NtspHeaderRequestBody {
    private String starttime;
    private String endtime;
    private int devicetype;
    private String vehicleid;

    /**
     * All four values are set only here, and no accessors exist, so a request cannot be changed
     * after it is built.
     */
    public DurationTrackRequest(String starttime, String endtime, int devicetype, String vehicleid) {
        this.starttime = starttime;
        this.endtime = endtime;
        this.devicetype = devicetype;
        this.vehicleid = vehicleid;
    }
}
