/*
 * Like the home-page response, but it carries only the musics array and the nextid string.
 */
package com.zalvodex.mobile.media.model;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.media.entity.MusicBean;

/**
 * 音频列表 数据
 */

public class MusicListResponse extends ApiResponseBean {
    public MusicBean[] musics;
    public String nextid;

}
