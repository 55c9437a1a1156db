/*
 * Holds a user list and a separate count, which nothing here derives from the list's size.
 */
package com.zalvodex.mobile.blog.tour.entity;

import com.zalvodex.mobile.blog.entity.BlogUserInfo;

import java.util.List;

public class LikedContentItem {
	public List<BlogUserInfo> likes;// ": [ {TrackBlog用户信息，详见UserInfo实体类// } ],
	public int likecount;// ": 0,
}
