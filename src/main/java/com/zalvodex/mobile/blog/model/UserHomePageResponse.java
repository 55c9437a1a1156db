/*
 * Holds the /blog/user/homepage reply for BlogModel.userHomeBlog. The reply has the user's blogs,
 * a nextid string, and a HomeUserInfo profile, on top of ApiResponseBean. All three fields are
 * private, so the getters and setters are the only way to reach them.
 */
package com.zalvodex.mobile.blog.model;

import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.entity.HomeUserInfo;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

public class UserHomePageResponse extends ApiResponseBean {
    private List<BlogBean> blogs;
    private String nextid;
    /**
     * The profile uses HomeUserInfo, a different type from the BlogUserInfo used in the
     * like-related replies.
     */
    private HomeUserInfo userinfo;
    public List<BlogBean> getBlogs() {
        return blogs;
    }

    public String getNextid() {
        return nextid;
    }

    public HomeUserInfo getUserinfo() {
        return userinfo;
    }

    public void setBlogs(List<BlogBean> blogs) {
        this.blogs = blogs;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }

    public void setUserinfo(HomeUserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
