/*
 * Request body carrying a device type, a PolygonInfo and an authusers string array, all assigned
 * once in the constructor. No getters or setters are declared, so the values cannot be changed
 * after construction.
 */
package net.cyvolin.api.fence.request;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.fence.entity.PolygonInfo;

public class AddEnclosureRequest extends NtspHeaderRequestBody {

    /**
     * devicetype : [int]
     * polygoninfo : {"vehicleid":"[string]","zjid":"[string]","pname":"[string]","ptype":"[int]","ptypename":"[string]","geomcolinfo":"[string]","notificationtype":"[int]"}
     * authusers : ["[string]"]
     */

    private int devicetype;
    private PolygonInfo polygoninfo;
    /**
     * Plain strings here, whereas PolygonInfoView.authusers holds AuthUser objects.
     */
    private String[] authusers;

    public AddEnclosureRequest(int devicetype, PolygonInfo polygoninfo, String[] authusers) {
        this.devicetype = devicetype;
        this.polygoninfo = polygoninfo;
        this.authusers = authusers;
    }
}
