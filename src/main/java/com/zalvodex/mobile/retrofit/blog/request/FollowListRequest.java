/*
 * Request body for the follow list: zjid and startid plus the shared header, the same fields
 * FansListRequest has.
 */
package com.zalvodex.mobile.retrofit.blog.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class FollowListRequest extends BaseHeader {

    private String zjid;
    private String startid;

    public FollowListRequest(String zjid, String startid) {
        this.zjid = zjid;
        this.startid = startid;
    }
}
