/*
 * Holds the /blog/publish/comment reply: the created BlogComment. The field is public and has only
 * a getter.
 */
package com.zalvodex.mobile.blog.model;

import com.zalvodex.mobile.blog.entity.BlogComment;
import com.zalvodex.mobile.entity.ApiResponseBean;

public class PublicCommentResponse extends ApiResponseBean {
    public BlogComment comment;

    public BlogComment getComment() {
        return comment;
    }
}
