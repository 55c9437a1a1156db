/*
 * Request body naming, by blogid, the long article to unpublish, plus the inherited shared header.
 */
package com.zalvodex.mobile.retrofit.blog.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class CancelPublishTourRecordRequest extends BaseHeader {

    private String blogid;

    public CancelPublishTourRecordRequest(String blogid) {
        this.blogid = blogid;
    }
}
