/*
 * Same shape as AddEnclosureRequest: a device type, a PolygonInfo and an authusers string array,
 * all assigned once in the constructor, with no accessors. The polygoninfo reference is kept as
 * passed, so later changes to that object still show in this request.
 */
package net.cyvolin.api.fence.request;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.fence.entity.PolygonInfo;

public class UpdateEnclosureRequest extends NtspHeaderRequestBody {

    /**
     * devicetype : [int]
     * polygoninfo : {"vehicleid":"[string]","zjid":"[string]","pname":"[string]","ptype":"[int]","ptypename":"[string]","geomcolinfo":"[string]","notificationtype":"[int]"}
     * authusers : ["[string]"]
     */

    private int devicetype;
    private PolygonInfo polygoninfo;
    private String[] authusers;

	public UpdateEnclosureRequest(int devicetype, PolygonInfo polygoninfo, String[] authusers) {
		super();
		this.devicetype = devicetype;
		this.polygoninfo = polygoninfo;
		this.authusers = authusers;
	}
}
