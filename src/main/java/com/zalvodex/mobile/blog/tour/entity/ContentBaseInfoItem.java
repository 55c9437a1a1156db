/*
 * Holds a user record, a time string and a title, with no logic.
 */
package com.zalvodex.mobile.blog.tour.entity;

import com.zalvodex.mobile.blog.entity.BlogUserInfo;

/**
 * 内容基本信息
 */
public class ContentBaseInfoItem {
	public BlogUserInfo userInfo;
	public String time;
	public String titleName;
}
