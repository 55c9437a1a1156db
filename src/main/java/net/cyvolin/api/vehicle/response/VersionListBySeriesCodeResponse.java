/*
 * A reply holding a version array beside the header. The field is public, so direct reads and the
 * getter return the same array, which stays null unless filled.
 */
package net.cyvolin.api.vehicle.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.vehicle.entity.VehicleVersion;

public class VersionListBySeriesCodeResponse extends NtspHeaderResponseBody {
    public VehicleVersion[] versionlist;

    public VehicleVersion[] getVersionlist() {
        return versionlist;
    }
}
