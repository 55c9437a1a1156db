/*
 * Request body carrying only a device type and a pid, both set once through the constructor.
 */
package net.cyvolin.api.fence.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class VehicleEnclosureDelRequest extends NtspHeaderRequestBody {

   private int devicetype;
   private String pid;

   public VehicleEnclosureDelRequest(int devicetype, String pid) {
	super();
	this.devicetype = devicetype;
	this.pid = pid;
}
}
