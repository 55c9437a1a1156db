/*
 * Request body that carries one zjid, set by the constructor.
 */
package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class FollowRequest extends NtspHeaderRequestBody {
    private String zjid;

    public FollowRequest(String zjid) {
        this.zjid = zjid;
    }
}
