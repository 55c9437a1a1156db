/*
 * Pairs the UserInfo of the user who liked a blog with the time of the like, which is kept as the
 * stored string and never parsed here.
 */
package net.cyvolin.api.community.entity;

/**
 * 博客点赞用户
 */
public class LikeInfo {
    /**
     * 点赞的用户对象
     */
    private UserInfo user;
    /**
     * 点赞时间,yyyy-MM-dd HH:mm:ss
     */
    private String time;

    public String getTime() {
        return time;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
