/*
 * Holds the /blog/publish/tourecordblog reply: the published BlogBean, in a public field with no
 * accessors.
 */
package com.zalvodex.mobile.blog.model;

import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.entity.ApiResponseBean;

public class PublicMirrormediaBlogResponse extends ApiResponseBean {
    public BlogBean blog;
}
