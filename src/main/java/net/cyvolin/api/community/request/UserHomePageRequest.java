/*
 * Request body that carries one zjid, set by the constructor.
 */
package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class UserHomePageRequest extends NtspHeaderRequestBody {
    private String zjid;

    public UserHomePageRequest(String zjid) {
        this.zjid = zjid;
    }
}
