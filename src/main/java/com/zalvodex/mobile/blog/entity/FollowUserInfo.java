/*
 * Holds one entry of a follow or fan list: nickname, avatar, user id and follow type, each private
 * behind a getter and setter. Nothing is validated, so unset strings stay null and followtype
 * stays 0.
 */
package com.zalvodex.mobile.blog.entity;

/**
 * 用于关注列表和粉丝列表人员
*/ 
public class FollowUserInfo {

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 头像
     */
    private String headphoto;

    /**
     * 盒子用户id
     */
    private String zjid;

    /**
     * 关注类型 1 关注 2 互相关注
     */
    private int followtype;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getZjid() {
        return zjid;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }

    public int getFollowtype() {
        return followtype;
    }

    /**
     * Any int is accepted; a value other than the two documented types is stored unchanged.
     */
    public void setFollowtype(int followtype) {
        this.followtype = followtype;
    }

}
