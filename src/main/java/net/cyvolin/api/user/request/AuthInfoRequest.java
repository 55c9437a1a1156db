/*
 * Request that sends a changed permission setup: the vehicle, authorizee, permission and member
 * ids, the full AuthSettingInfo, and the member's alias and photo.
 */
package net.cyvolin.api.user.request;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.user.entity.AuthSettingInfo;

// 微信修改授权设置
public class AuthInfoRequest extends NtspHeaderRequestBody {
    private String vehicleid;// 车辆id
    private String authorizee;// 授权人id
    private AuthSettingInfo settinginfo;// 授权设置
    private String authid;//权限id
    private String memberid;//成员id
    private String alias;//昵称
    private String headphoto;//头像

    /**
     * Stores each argument exactly as given, with no null or format checks. The parameters follow
     * field order, and this constructor is the only way to set the fields.
     */
    public AuthInfoRequest(String vehicleid, String authorizee, AuthSettingInfo settinginfo, String authid, String memberid, String alias, String headphoto) {
        this.vehicleid = vehicleid;
        this.authorizee = authorizee;
        this.settinginfo = settinginfo;
        this.authid = authid;
        this.memberid = memberid;
        this.alias = alias;
        this.headphoto = headphoto;
    }
}
