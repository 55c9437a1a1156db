/*
 * Holds the /blog/like reply: a BlogUserInfo in a public field with a getter and setter, on top of
 * ApiResponseBean.
 */
package com.zalvodex.mobile.blog.model;

import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.entity.ApiResponseBean;

public class LikeBlogResponse extends ApiResponseBean {
    public BlogUserInfo userinfo;

    public BlogUserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(BlogUserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
