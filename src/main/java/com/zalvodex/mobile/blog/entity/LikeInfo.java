/*
 * Pairs the time string of one like with the BlogUserInfo of the user who gave it; both fields are
 * private, unchecked and null until set.
 */
package com.zalvodex.mobile.blog.entity;

/**
 * 用于喜欢列表
*/ 
public class LikeInfo {

    /**
     * 点赞时间
     */
    private String time;
    /**
     * 用户信息
     */
    private BlogUserInfo user;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public BlogUserInfo getUser() {
        return user;
    }

    public void setUser(BlogUserInfo user) {
        this.user = user;
    }
}
