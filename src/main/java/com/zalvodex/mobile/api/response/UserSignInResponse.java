/*
 * Sign-in response holding one integer, integralnum, which toString prints; it is 0 unless
 * assigned.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 用户签到
 */

public class UserSignInResponse extends ApiResponseBean {
    public int integralnum;

    @Override
    public String toString() {
        return "UserSignInResponse{" +
                "integralnum=" + integralnum +
                '}';
    }


}
