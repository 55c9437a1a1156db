package com.zalvodex.mobile.blog.tour.entity;

/** Image block of a long article's content (type 2): the uploaded url, its size and a caption. */
public class ImgContent {
	public int type;
	private String url;
	private int width;
	private int height;
	private String describe;

	public ImgContent(int type, String url, int width, int height, String describe) {
		this.type = type;
		this.url = url;
		this.width = width;
		this.height = height;
		this.describe = describe;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
