/*
 * Request body with a zjid, an int type and a startid, all set by the constructor.
 */
package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class PersonalListRequest extends NtspHeaderRequestBody {
    private String zjid;
    private int type;
    private String startid;

    public PersonalListRequest(String zjid, int type, String startid) {
        this.zjid = zjid;
        this.type = type;
        this.startid = startid;
    }

}
