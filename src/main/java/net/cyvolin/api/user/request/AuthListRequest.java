/*
 * Request for a permission list, keyed only by the vehicle id passed to the constructor.
 */
package net.cyvolin.api.user.request;

import net.cyvolin.api.NtspHeaderRequestBody;

// 微信获取授权列表
public class AuthListRequest extends NtspHeaderRequestBody {
    private String vehicleid;

    public AuthListRequest(String vehicleid) {
        this.vehicleid = vehicleid;
    }
}
