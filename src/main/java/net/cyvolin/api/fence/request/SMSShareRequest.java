/*
 * Request body that holds a type number and a data string, both set only by its constructor.
 */
package net.cyvolin.api.fence.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class SMSShareRequest extends NtspHeaderRequestBody {

    public SMSShareRequest(int typeid, String data) {
        this.typeid = typeid;
        this.data = data;
    }

    private int typeid;

    private String data;
}
