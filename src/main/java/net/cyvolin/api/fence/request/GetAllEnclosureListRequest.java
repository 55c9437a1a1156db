/*
 * Request body holding a device type and a vehicle id, both fixed by the constructor since no
 * setters or getters are declared.
 */
package net.cyvolin.api.fence.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class GetAllEnclosureListRequest extends NtspHeaderRequestBody {

    /**
     * devicetype : [int]
     * vehicleid : [string]
     */

    private int devicetype;
    private String vehicleid;

    public GetAllEnclosureListRequest(int devicetype, String vehicleid) {
		super();
		this.devicetype = devicetype;
		this.vehicleid = vehicleid;
	}
}
