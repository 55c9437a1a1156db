/*
 * A reply holding a series array beside the header. The field is public, so direct reads and the
 * getter return the same array, null unless filled.
 */
package net.cyvolin.api.vehicle.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.vehicle.entity.VehicleSeries;

public class SeriesListByBrandCodeResponse extends NtspHeaderResponseBody {
    public VehicleSeries[] serieslist;

    public VehicleSeries[] getSerieslist() {
        return serieslist;
    }
}
