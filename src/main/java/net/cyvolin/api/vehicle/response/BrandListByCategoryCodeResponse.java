/*
 * A reply holding a brand array beside the header. The field is public, so direct reads and the
 * getter return the same array, null unless filled.
 */
package net.cyvolin.api.vehicle.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.vehicle.entity.VehicleBrand;

public class BrandListByCategoryCodeResponse extends NtspHeaderResponseBody {
    public VehicleBrand[] brandlist;

    public VehicleBrand[] getBrandlist() {
        return brandlist;
    }
}
