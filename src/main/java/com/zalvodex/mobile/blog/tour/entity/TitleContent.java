package com.zalvodex.mobile.blog.tour.entity;

/** Title block of a long article's content (type 4). */
public class TitleContent {
	public int type = 4;
	private String content;

	public TitleContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
