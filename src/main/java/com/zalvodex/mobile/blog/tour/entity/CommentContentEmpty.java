package com.zalvodex.mobile.blog.tour.entity;

/**
 * 没有评论时显示
 */
public class CommentContentEmpty {

}
