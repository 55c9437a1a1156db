/*
 * Holds a user's profile: name, avatar, gender, level, relation code, owned vehicles and follower
 * counts, and is nested inside posts, comments, likes and nearby-user entries. Most fields are
 * public with getter and setter pairs; summary alone is private, so only getSummary and setSummary
 * reach it. No value is checked, so level and relationtype accept numbers outside the codes noted
 * beside them.
 */
package com.zalvodex.mobile.blog.entity;

import java.util.List;

public class BlogUserInfo {

   
	public String nickname;
	public String headphoto;
	public int gender;
	public int level;//1版主 2银行 3玩家 4车魔术师
	/**
	 * The setter keeps the caller's list reference, so edits to that list later show through
	 * getOwnvehicles; null until set.
	 */
	public List<String> ownvehicles;
	/**
	 * Kept as an opaque string; nothing here checks its form.
	 */
	public String zjid;
	public int relationtype;//交互关系 0没关系 1关注 2被关注 3互相关注
	public int ismirroruser;
	public int isboxuser;
	/**
	 * Private, unlike the other fields, so code that reads fields directly cannot see it and must
	 * call getSummary.
	 */
	private String summary;
	/**
	 * Plain ints with no lower bound, and nothing here ties them to relationtype.
	 */
	public int fanscount;
	public int followingcount;
	public String getNickname() {
		return nickname;
	}

	public String getHeadphoto() {
		return headphoto;
	}

	public int getGender() {
		return gender;
	}

	public int getLevel() {
		return level;
	}

	public List<String> getOwnvehicles() {
		return ownvehicles;
	}

	public String getZjid() {
		return zjid;
	}

	public int getRelationtype() {
		return relationtype;
	}

	public int getIsmirroruser() {
		return ismirroruser;
	}

	public int getIsboxuser() {
		return isboxuser;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setOwnvehicles(List<String> ownvehicles) {
		this.ownvehicles = ownvehicles;
	}

	public void setZjid(String zjid) {
		this.zjid = zjid;
	}

	public void setRelationtype(int relationtype) {
		this.relationtype = relationtype;
	}

	public void setIsmirroruser(int ismirroruser) {
		this.ismirroruser = ismirroruser;
	}

	public void setIsboxuser(int isboxuser) {
		this.isboxuser = isboxuser;
	}

    public String getSummary() {
        return summary;
    }

    public int getFanscount() {
        return fanscount;
    }

    public int getFollowingcount() {
        return followingcount;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
    }

    public void setFollowingcount(int followingcount) {
        this.followingcount = followingcount;
    }
}
