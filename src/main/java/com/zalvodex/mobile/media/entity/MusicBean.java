/*
 * Public string fields for one track, read directly by the music list adapter.
 */
package com.zalvodex.mobile.media.entity;

public class MusicBean {
    public String id;
    public String imgurl;
    public String musicurl;
    public String name;
    public String singer;
    public String time;
}
