package com.zalvodex.mobile.blog.model;

import com.zalvodex.mobile.blog.entity.BlogComment;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

/**
 * Public fields plus setters, so either can fill it. comments has no default and starts null.
 */
public class CommentListResponse extends ApiResponseBean {
    public List<BlogComment> comments;
    public String nextid;

    public List<BlogComment> getComments() {
        return comments;
    }

    public String getNextid() {
        return nextid;
    }

    public void setComments(List<BlogComment> comments) {
        this.comments = comments;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
