/*
 * Request body for the analog home page, carrying longitude, latitude and device type on top of
 * the shared header body fields.
 */
package net.cyvolin.api.home.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class AnalogHomePageRequest extends NtspHeaderRequestBody {
    private double longitude;
    private double latitude;
    private int devicetype;

    /**
     * The fields are private with no getters, so they are set only here and are reachable only by
     * code that reads fields directly.
     */
    public AnalogHomePageRequest(double longitude, double latitude, int devicetype) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.devicetype = devicetype;
    }
}
