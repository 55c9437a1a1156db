/*
 * Holds a list of FollowUserInfo entries and a nextid string on top of BaseHeader. The getter
 * returns the stored list reference itself, so changes made through it also change this object.
 */
package com.zalvodex.mobile.retrofit.blog.response;

import com.zalvodex.mobile.blog.entity.FollowUserInfo;
import com.zalvodex.mobile.retrofit.base.BaseHeader;

import java.util.List;

/**
 *描述：粉丝列表数据
 */
public class FansListResponse extends BaseHeader {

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
