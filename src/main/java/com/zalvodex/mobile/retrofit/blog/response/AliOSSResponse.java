/*
 * Pairs an AliOSSCallbackBody with a media URL string in one mutable holder. The constructor
 * stores both arguments as given, with no null or format check, and each getter and setter reads
 * or replaces one field.
 */
package com.zalvodex.mobile.retrofit.blog.response;

import com.zalvodex.mobile.me.bean.AliOSSCallbackBody;

public class AliOSSResponse {

    private AliOSSCallbackBody mAliOSSCallbackBody;

    private String mediaurl;

    public AliOSSResponse(AliOSSCallbackBody aliOSSCallbackBody, String mediaurl) {
        mAliOSSCallbackBody = aliOSSCallbackBody;
        this.mediaurl = mediaurl;
    }

    public AliOSSCallbackBody getAliOSSCallbackBody() {
        return mAliOSSCallbackBody;
    }

    public String getMediaurl() {
        return mediaurl;
    }

    public void setAliOSSCallbackBody(AliOSSCallbackBody aliOSSCallbackBody) {
        mAliOSSCallbackBody = aliOSSCallbackBody;
    }

    public void setMediaurl(String mediaurl) {
        this.mediaurl = mediaurl;
    }
}
