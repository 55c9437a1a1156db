/*
 * Same shape as the fans list response: a FollowUserInfo list and a nextid string over BaseHeader.
 * setList keeps the caller's list rather than a copy, and both fields start null.
 */
package com.zalvodex.mobile.retrofit.blog.response;

import com.zalvodex.mobile.blog.entity.FollowUserInfo;
import com.zalvodex.mobile.retrofit.base.BaseHeader;

import java.util.List;

/**
 *描述：微车友列表数据
 */
public class FollowListResponse extends BaseHeader {

    private List<FollowUserInfo> list;

    private String nextid;

    public List<FollowUserInfo> getList() {
        return list;
    }

    public String getNextid() {
        return nextid;
    }

    public void setList(List<FollowUserInfo> list) {
        this.list = list;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
