/*
 * A reply bean with two private strings, contentid and time, plus getters and setters, on top of
 * ApiResponseBean.
 */
package com.zalvodex.mobile.blog.model;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class SendImgResponse extends ApiResponseBean {
    private String contentid;
    private String time;

    public String getContentid() {
        return contentid;
    }

    public String getTime() {
        return time;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
