package net.cyvolin.api.vehicle.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.home.entity.PositionInfo;

/**
 * Reply with the vehicle's positions, for the fence screens' maps.
 */
public class VehiclePositionResponse extends NtspHeaderResponseBody {
    public PositionInfo[] allposition;
}
