/*
 * Wraps a list of NearUserInfo in the field nearusers over BaseHeader. The list is null until set,
 * and it is stored and returned by reference.
 */
package com.zalvodex.mobile.retrofit.blog.response;

import com.zalvodex.mobile.blog.entity.NearUserInfo;
import com.zalvodex.mobile.retrofit.base.BaseHeader;

import java.util.List;

/**
 *描述：获取周边用户请求返回数据
 */
public class NearUserResponse extends BaseHeader {

    private List<NearUserInfo> nearusers;

    public List<NearUserInfo> getNearusers() {
        return nearusers;
    }

    public void setNearusers(List<NearUserInfo> nearusers) {
        this.nearusers = nearusers;
    }
}
