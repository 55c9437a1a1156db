/*
 * Pairs an STSV2 value with a URL and an optional int id, each with a getter and setter. Unlike
 * the request bodies here, it does not extend BaseHeader, so it carries no ntspheader.
 */
package com.zalvodex.mobile.retrofit.blog.request;

import com.zalvodex.mobile.api.response.STSV2;

public class MediaRequest {
    private STSV2 mSTSV2;
    private String url;
    private int id;

    /**
     * This constructor leaves id at the int default 0 until setId is called.
     */
    public MediaRequest(STSV2 mSTSV2, String url) {
        this.mSTSV2 = mSTSV2;
        this.url = url;
    }
    public MediaRequest(STSV2 mSTSV2, String url, int id) {
        this.mSTSV2 = mSTSV2;
        this.url = url;
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public STSV2 getSTSV2() {
        return mSTSV2;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSTSV2(STSV2 STSV2) {
        mSTSV2 = STSV2;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
