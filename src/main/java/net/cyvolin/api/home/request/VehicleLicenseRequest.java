/*
 * Request body naming one vehicle; the carId argument is kept in the vehicleid field.
 */
package net.cyvolin.api.home.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class VehicleLicenseRequest extends NtspHeaderRequestBody {
    private String vehicleid;

    public VehicleLicenseRequest(String carId) {
        this.vehicleid = carId;
    }
}
