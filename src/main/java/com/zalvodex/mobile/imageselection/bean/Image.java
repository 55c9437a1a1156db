package com.zalvodex.mobile.imageselection.bean;

import java.io.Serializable;

/**
 * A picture or video picked or downloaded: its path, type (1 picture, 2 video), thumbnail and
 * size in pixels as text.
 */
public class Image implements Serializable {
    public String path;
    public String name;
    public long time;
    public int type;
    public String thumb;
    public String width;
    public String height;

    public Image(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public Image(int type, String path, String thumb) {
        this.type = type;
        this.path = path;
        this.thumb = thumb;
    }

    public Image(String path, String name, long time, int type, String thumb, String width, String height) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.type = type;
        this.thumb = thumb;
        this.width = width;
        this.height = height;
    }
}
