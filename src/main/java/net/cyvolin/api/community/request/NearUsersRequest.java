/*
 * Request body with longitude and latitude held as strings.
 */
package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class NearUsersRequest extends NtspHeaderRequestBody {
    private String lon;
    private String lat;

    /**
     * Takes longitude first, then latitude.
     */
    public NearUsersRequest(String lon, String lat) {
        this.lon = lon;
        this.lat = lat;
    }
}
