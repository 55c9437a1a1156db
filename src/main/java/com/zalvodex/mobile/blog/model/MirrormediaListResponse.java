/*
 * Holds the /blog/mirrormedias reply for getBlogMirrormediaList: a list of MediaBean entries plus
 * a nextid string, on top of ApiResponseBean. The fields are public, with getters and setters.
 */
package com.zalvodex.mobile.blog.model;

import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

public class MirrormediaListResponse extends ApiResponseBean {
    public List<MediaBean> medias;
    public String nextid;

    public List<MediaBean> getMedias() {
        return medias;
    }

    public String getNextid() {
        return nextid;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
