/*
 * Serializable response holding an array of AuthUserInfo entries behind a getter and setter. The
 * array reference is stored and returned as is, so callers share it.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.me.bean.AuthUserInfo;

import java.io.Serializable;

/**
 * 车辆授权查询user/vehicle/getauth接口返回实体对象
 *
 */
public class UserVehicleGetAuthResponse extends ApiResponseBean implements Serializable {
    private AuthUserInfo[] authusers;

    public AuthUserInfo[] getAuthusers() {
        return authusers;
    }

    public void setAuthusers(AuthUserInfo[] authusers) {
        this.authusers = authusers;
    }
}
