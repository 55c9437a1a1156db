/*
 * Carries a page of comment details plus sharing information: a cursor id, a user count and an
 * array of user infos. All four fields are private, with plain getters and setters that store and
 * return references unchanged.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.UserInfo;
import com.zalvodex.mobile.tourrecord.entity.CommentDetail;

import java.util.ArrayList;

public class CommentResponse extends ApiResponseBean {
	private ArrayList<CommentDetail> comments;
	private String nextid;// 用户在该行车日志中留下的最后一条评论的ID（用来实现下拉加载历史评论）
	/**
	 * Set independently; nothing here keeps usercount equal to users.length.
	 */
	private int usercount;// 分享或转发该行车轨迹的用户数量
	private UserInfo[] users;// 分享或转发人员昵称列表

	public ArrayList<CommentDetail> getComments() {
		return comments;
	}

	public String getNextid() {
		return nextid;
	}

	public int getUsercount() {
		return usercount;
	}

	public UserInfo[] getUsers() {
		return users;
	}

	public void setComments(ArrayList<CommentDetail> comments) {
		this.comments = comments;
	}

	public void setNextid(String nextid) {
		this.nextid = nextid;
	}

	public void setUsercount(int usercount) {
		this.usercount = usercount;
	}

	public void setUsers(UserInfo[] users) {
		this.users = users;
	}
}
