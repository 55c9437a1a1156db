/*
 * Extends ApiResponseBean with category and track arrays plus nextid; a null musics array passed
 * to MusicListAdapter.addMusics is ignored.
 */
package com.zalvodex.mobile.media.model;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.media.entity.MusicBean;
import com.zalvodex.mobile.media.entity.MusicCategoryBean;

/**
 * 音频主页 数据
 */

public class MusicHomePageResponse extends ApiResponseBean {
    public MusicCategoryBean[] categorys;
    public MusicBean[] musics;
    public String nextid;

}
