/*
 * Request body for saving a long article under blogid. It has no coordinate or text, which only
 * the publish request adds. The header comes from BaseHeader.
 */
package com.zalvodex.mobile.retrofit.blog.request;

import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class SaveTourRecordRequest extends BaseHeader {
    private LongArticleEntity longarticle;
    private String blogid;

    public SaveTourRecordRequest(LongArticleEntity longarticle, String blogid) {
        this.longarticle = longarticle;
        this.blogid = blogid;
    }
}
