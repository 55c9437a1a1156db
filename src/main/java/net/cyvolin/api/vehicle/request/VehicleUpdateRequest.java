/*
 * The request body carrying a whole VehicleInfo plus an updatefield code, beside the ntspheader
 * taken at construction.
 */
package net.cyvolin.api.vehicle.request;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.vehicle.entity.VehicleInfo;

public class VehicleUpdateRequest extends NtspHeaderRequestBody {
    private VehicleInfo vehicle;
    private int updatefield;
    public VehicleUpdateRequest(VehicleInfo vehicle, int updatefield) {
        super();
        this.vehicle = vehicle;
        this.updatefield = updatefield;
    }
}
