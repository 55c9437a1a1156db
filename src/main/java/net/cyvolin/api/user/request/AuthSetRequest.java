/*
 * Request naming one vehicle and one authorizee; both ids are fixed at construction, and this
 * class declares no accessors.
 */
package net.cyvolin.api.user.request;

import net.cyvolin.api.NtspHeaderRequestBody;

// 微信获取授权设置
public class AuthSetRequest extends NtspHeaderRequestBody {
    private String vehicleid;// 车辆id
    private String authorizee;// 授权人id

    public AuthSetRequest(String vehicleid, String authorizee) {
        this.vehicleid = vehicleid;
        this.authorizee = authorizee;
    }
}
