/*
 * Request naming one permission by the authid set in the only constructor.
 */
package net.cyvolin.api.user.request;

import net.cyvolin.api.NtspHeaderRequestBody;

// 微信删除授权
public class CancelAuthRequest extends NtspHeaderRequestBody {
    private String authid;

    public CancelAuthRequest(String authid) {
        this.authid = authid;
    }
}
