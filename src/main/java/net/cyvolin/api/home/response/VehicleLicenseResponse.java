/*
 * Response holding a single vehicle license object. The field is private, so it is reached only
 * through the getter and setter.
 */
package net.cyvolin.api.home.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.home.entity.VehicleLicense;

public class VehicleLicenseResponse extends NtspHeaderResponseBody {

    private VehicleLicense vehiclelicense;

    /**
     * Returns the stored reference, which is null if the field was never assigned.
     */
    public VehicleLicense getVehiclelicense() {
        return vehiclelicense;
    }

    public void setVehiclelicense(VehicleLicense vehiclelicense) {
        this.vehiclelicense = vehiclelicense;
    }
}
