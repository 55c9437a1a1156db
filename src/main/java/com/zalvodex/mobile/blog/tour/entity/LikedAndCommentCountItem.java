/*
 * Plain holder of two public int counts, both zero until assigned.
 */
package com.zalvodex.mobile.blog.tour.entity;

/**
 * 点赞和评论
 */
public class LikedAndCommentCountItem {
	public int likecount;// ": 0,
	public int commentcount;// ": 0,
}
