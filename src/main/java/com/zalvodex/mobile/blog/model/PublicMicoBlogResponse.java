/*
 * Holds the /blog/publish/micoblog reply: the published BlogBean, in a public field.
 */
package com.zalvodex.mobile.blog.model;

import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.entity.ApiResponseBean;

public class PublicMicoBlogResponse extends ApiResponseBean{
    public BlogBean blog;
}
