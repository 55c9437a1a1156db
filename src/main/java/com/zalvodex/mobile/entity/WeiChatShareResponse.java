/*
 * Reply that adds a title, description and url to the ApiResponseBean fields, read through getters
 * only.
 */
package com.zalvodex.mobile.entity;

public class WeiChatShareResponse extends ApiResponseBean {

    private String title;
    private String description;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
