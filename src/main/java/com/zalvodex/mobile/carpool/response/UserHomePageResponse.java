/*
 * Response bean with one public MyUserInfo field named userinfo.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.MyUserInfo;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 其他用户的信息
 */

public class UserHomePageResponse extends ApiResponseBean {
    public MyUserInfo userinfo;
}
