/*
 * Holds a user's profile with the same kinds of data as BlogUserInfo plus a city, but every field
 * is private behind a getter and setter pair. The avatar field is named headurl here, not
 * headphoto as in BlogUserInfo, so code copying between the two must map that name by hand. No
 * setter checks its input, and unset strings stay null while ints stay 0.
 */
package com.zalvodex.mobile.blog.entity;

import java.util.List;

public class HomeUserInfo {


    /**
     * nickname : 昵称
     * zjid : 盒子用户id
     * headurl : 头像地址
     * gender : 性别 0 男 1 女 2保密
     * level : 用户等级 1版主 2银行 3玩家 4车魔术师
     * relationtype : 交互关系 0没关系 1关注 2被关注 3互相关注
     * ownvehicles : 拥有车系列表
     * isboxuser : 是否盒子用户 1盒子用户0 非盒子用户
     * ismirroruser : 是否车魔用户 1车魔用户 0非车魔用户
     * summary : 用户简介
     * fanscount : 粉丝个数
     * followingcount : 关注个数
     *  city:   城市
     */
    private String city;
    /**
     * Null until set; the setter stores the string as given.
     */
    private String nickname;
    private String zjid;
    /**
     * Same role as headphoto in BlogUserInfo under a different name; any copy between the two
     * classes has to map it explicitly.
     */
    private String headurl;
    /**
     * No check against the documented codes, and an instance whose gender is never set reads 0,
     * the first documented code, not a separate unknown value.
     */
    private int gender;
    /**
     * Accepts numbers outside the documented 1 to 4 range without complaint.
     */
    private int level;
    /**
     * Stored as given, so a value outside 0 to 3 is kept and passed on to readers.
     */
    private int relationtype;
    /**
     * The setter keeps the caller's list reference, so edits to that list show through
     * getOwnvehicles; null until set.
     */
    private List<String> ownvehicles;
    /**
     * Int flags stored as given; nothing limits them to 0 or 1.
     */
    private int isboxuser;
    private int ismirroruser;
    private String summary;
    /**
     * Plain ints with no lower bound; nothing here updates them when relationtype changes.
     */
    private int fanscount;
    private int followingcount;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getZjid() {
        return zjid;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRelationtype() {
        return relationtype;
    }

    public void setRelationtype(int relationtype) {
        this.relationtype = relationtype;
    }

    public List<String> getOwnvehicles() {
        return ownvehicles;
    }

    public void setOwnvehicles(List<String> ownvehicles) {
        this.ownvehicles = ownvehicles;
    }

    public int getIsboxuser() {
        return isboxuser;
    }

    public void setIsboxuser(int isboxuser) {
        this.isboxuser = isboxuser;
    }

    public int getIsmirroruser() {
        return ismirroruser;
    }

    public void setIsmirroruser(int ismirroruser) {
        this.ismirroruser = ismirroruser;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getFanscount() {
        return fanscount;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
    }

    public int getFollowingcount() {
        return followingcount;
    }

    public void setFollowingcount(int followingcount) {
        this.followingcount = followingcount;
    }
}
