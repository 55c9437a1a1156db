/*
 * Response wrapping a single STSV2 object in the public field stsinfo, set directly or by the
 * constructor. toString shows that object's own toString.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class UserTokenV2Response extends ApiResponseBean {
    public STSV2 stsinfo;

    public UserTokenV2Response() {
    }

    public UserTokenV2Response(STSV2 stsinfo) {
        this.stsinfo = stsinfo;
    }

    @Override
    public String toString() {
        return "UserTokenV2Response{" +
                "stsinfo=" + stsinfo +
                '}';
    }
}
