/*
 * Public-field holder for a title, image URL, link URL and content.
 */
package com.zalvodex.mobile.carpool.entity;

public class  DiscoverInfo {
    public String title;
    public String imageurl;
    public String url;
    public String content;
}
