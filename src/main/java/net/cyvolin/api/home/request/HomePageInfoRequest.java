/*
 * Home page request body that carries the same position and device type as the analog request,
 * plus the vehicle identifier.
 */
package net.cyvolin.api.home.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class HomePageInfoRequest extends NtspHeaderRequestBody {
    private double longitude;
    private double latitude;
    private int devicetype;
    private String vehicleid;

    /**
     * The carId argument is stored in the field named vehicleid.
     */
    public HomePageInfoRequest(double longitude, double latitude, int devicetype, String carId) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.devicetype = devicetype;
        this.vehicleid = carId;
    }
}
