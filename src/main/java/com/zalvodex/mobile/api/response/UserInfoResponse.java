/*
 * Response carrying one UserInfoBean, reachable both as a public field and through a getter and
 * setter over that field.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.user.entity.UserInfoBean;

public class UserInfoResponse extends ApiResponseBean {
    public UserInfoBean userinfo;

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }
}
