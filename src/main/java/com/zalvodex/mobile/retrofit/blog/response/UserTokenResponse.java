/*
 * Extends BaseHeader with one STSV2 field, stsinfo, read and replaced through its getter and
 * setter; it is null until assigned.
 */
package com.zalvodex.mobile.retrofit.blog.response;

import com.zalvodex.mobile.api.response.STSV2;
import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class UserTokenResponse extends BaseHeader {

    private STSV2 stsinfo;

    public STSV2 getStsinfo() {
        return stsinfo;
    }

    public void setStsinfo(STSV2 stsinfo) {
        this.stsinfo = stsinfo;
    }
}
