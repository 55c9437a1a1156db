/*
 * Public string fields for one category entry: id, name and imgurl.
 */
package com.zalvodex.mobile.media.entity;

/**
 * 音频主页 数据实例
 */

public class MusicCategoryBean {
    public String id;
    public String name;
    public String imgurl;

}
