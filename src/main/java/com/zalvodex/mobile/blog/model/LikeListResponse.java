/*
 * Holds the /blog/likelist reply: a list of LikeInfo entries plus a nextid string, on top of
 * ApiResponseBean.
 */
package com.zalvodex.mobile.blog.model;

import com.zalvodex.mobile.blog.entity.LikeInfo;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

public class LikeListResponse extends ApiResponseBean {
    /**
     * Unlike most reply classes in this package, these fields are private, so callers must use the
     * getters.
     */
    private List<LikeInfo> likes;
    private String nextid;

    public List<LikeInfo> getLikes() {
        return likes;
    }

    public String getNextid() {
        return nextid;
    }

    public void setLikes(List<LikeInfo> likes) {
        this.likes = likes;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
