/*
 * Holds the title, text, links, author and image addresses of one item to share, as public fields
 * set once by the constructor and read directly.
 */
package com.zalvodex.mobile.tourrecord.adapter;

public class ShareData {
    public String title;
    public String content;
    public String imageUrl;
    public String linkUrl;
    public String author;
    public String[] imageUrls;

    public ShareData(String title, String content, String imageUrl, String linkUrl, String author, String[] imageUrls) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.author = author;
        this.imageUrls = imageUrls;
    }
}
