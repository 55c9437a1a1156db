package net.cyvolin.api.vehicle.response;

import net.cyvolin.api.NtspHeaderResponseBody;

/**
 * The answer to a vehicle update: the vehicle's fuel grade as the server now keeps it.
 */
public class VehicleUpdateResponse extends NtspHeaderResponseBody {
    public int fuelgrade = -1;
}
