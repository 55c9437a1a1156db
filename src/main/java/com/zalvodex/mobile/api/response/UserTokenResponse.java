/*
 * Response wrapping a single STS object in a public field, set directly or by the constructor.
 * toString shows that object's own toString.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 阿里云储存的上传时临时token
 *
 */

public class UserTokenResponse extends ApiResponseBean {

    public STS sts;

    public UserTokenResponse() {
    }

    public UserTokenResponse(STS sts) {
        this.sts = sts;
    }

    @Override
    public String toString() {
        return "UserTokenResponse{" +
                "sts=" + sts +
                '}';
    }
}
