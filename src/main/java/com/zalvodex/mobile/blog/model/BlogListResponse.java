/*
 * Holds the reply of /blog/list for BlogModel.getBlogList: the blogs of one request plus a nextid
 * string, on top of the ApiResponseBean fields. The fields are public, with matching getters and
 * setters.
 */
package com.zalvodex.mobile.blog.model;

import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

public class BlogListResponse extends ApiResponseBean {
    public List<BlogBean> blogs;
    public String nextid;

    public List<BlogBean> getBlogs() {
        return blogs;
    }

    public String getNextid() {
        return nextid;
    }

    public void setBlogs(List<BlogBean> blogs) {
        this.blogs = blogs;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
