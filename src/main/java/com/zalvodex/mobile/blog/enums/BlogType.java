package com.zalvodex.mobile.blog.enums;

/** Blog types as the server sends them in blogtype: 6 a micro-blog, 7 a long-article tour. */
public enum BlogType {
    TOUR(5), MICRO_BLOG(6), NEW_TOUR(7), ADVERT(9);

    private final int id;

    BlogType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
