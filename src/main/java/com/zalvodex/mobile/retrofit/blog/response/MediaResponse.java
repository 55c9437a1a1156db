package com.zalvodex.mobile.retrofit.blog.response;

/**
 * An uploaded picture or video as a post refers to it: its URL and size in pixels.
 */
public class MediaResponse {
    private String url;
    private int width;
    private int height;

    public MediaResponse(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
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
}
