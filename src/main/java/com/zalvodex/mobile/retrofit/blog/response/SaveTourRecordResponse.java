package com.zalvodex.mobile.retrofit.blog.response;

import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.retrofit.base.BaseHeader;

/**
 * Reply to saving a long article: the saved blog, with the id the server gave it.
 */
public class SaveTourRecordResponse extends BaseHeader {
    private BlogBean blog;

    public BlogBean getBlog() {
        return blog;
    }
}
