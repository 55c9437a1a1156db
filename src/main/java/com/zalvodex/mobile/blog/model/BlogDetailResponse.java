/*
 * Holds the reply of the /blog/blogdetail request, whose class BlogModel.getBlogDetail hands to
 * RequestManager and whose object it passes to the callback unchanged. The reply is one blog, its
 * comments, the users who liked it, and a nextid string, on top of the ApiResponseBean fields. The
 * fields are public and also have plain getters and setters, so both forms read and write the same
 * value.
 */
package com.zalvodex.mobile.blog.model;

import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.entity.BlogComment;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

public class BlogDetailResponse extends ApiResponseBean {
    public BlogBean blog;
    public List<BlogComment> comments;
    public List<BlogUserInfo> likes;
    public String nextid;

    public BlogBean getBlog() {
        return blog;
    }

    public List<BlogComment> getComments() {
        return comments;
    }

    public List<BlogUserInfo> getLikes() {
        return likes;
    }

    public String getNextid() {
        return nextid;
    }

    public void setBlog(BlogBean blog) {
        this.blog = blog;
    }

    public void setComments(List<BlogComment> comments) {
        this.comments = comments;
    }

    public void setLikes(List<BlogUserInfo> likes) {
        this.likes = likes;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
