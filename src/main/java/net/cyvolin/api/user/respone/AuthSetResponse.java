/*
 * Response wrapping a single AuthSettingInfo, the same type AuthInfoRequest carries. The getter
 * and setter hand over the object reference without copying.
 */
package net.cyvolin.api.user.respone;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.user.entity.AuthSettingInfo;

// 微信获取授权设置
public class AuthSetResponse extends NtspHeaderResponseBody {
    private AuthSettingInfo settinginfo;//授权设置

    public AuthSettingInfo getSettinginfo() {
        return settinginfo;
    }

    public void setSettinginfo(AuthSettingInfo settinginfo) {
        this.settinginfo = settinginfo;
    }
}
