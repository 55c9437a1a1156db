/*
 * The request body naming one vehicle by id, beside the ntspheader taken at construction.
 */
package net.cyvolin.api.vehicle.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class VehiclePositionRequest extends NtspHeaderRequestBody {
    private String vehicleid;
    public VehiclePositionRequest(String vehicleid) {
        super();
        this.vehicleid = vehicleid;
    }
}
