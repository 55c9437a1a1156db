/*
 * Request body for the fans list: zjid and startid plus the shared header, the same fields
 * FollowListRequest has.
 */
package com.zalvodex.mobile.retrofit.blog.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class FansListRequest extends BaseHeader {

    private String zjid;
    private String startid;

    public FansListRequest(String zjid, String startid) {
        this.zjid = zjid;
        this.startid = startid;
    }
}
