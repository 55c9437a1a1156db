/*
 * Request body carrying only zjid. BlogService uses it for both follow and unfollow.
 */
package com.zalvodex.mobile.retrofit.blog.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class FollowRequest extends BaseHeader {

    private String zjid;

    public FollowRequest(String zjid) {
        this.zjid = zjid;
    }
}
