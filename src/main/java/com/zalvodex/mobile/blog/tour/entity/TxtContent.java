package com.zalvodex.mobile.blog.tour.entity;

/** Text block of a long article's content (type 1). */
public class TxtContent {
	public int type = 1;
	private String content;

	public TxtContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
