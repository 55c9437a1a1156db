package com.zalvodex.mobile.blog.enums;

/** Media types of a blog's medias: 2 is a video. */
public enum MediaType {
    IMAGE(1), VIDEO(2);

    private final int id;

    MediaType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
