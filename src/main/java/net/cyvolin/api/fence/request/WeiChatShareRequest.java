/*
 * Request body that holds a type number and three strings (a data id, a vehicle id and the data),
 * all set once by its constructor.
 */
package net.cyvolin.api.fence.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class WeiChatShareRequest extends NtspHeaderRequestBody {

    public WeiChatShareRequest(int typeid, String dataid, String vehicleid, String data) {
        this.typeid = typeid;
        this.dataid = dataid;
        this.vehicleid = vehicleid;
        this.data = data;
    }

    private int typeid;
    private String dataid;
    private String vehicleid;
    private String data;
}
