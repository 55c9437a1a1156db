package com.zalvodex.mobile.blog.enums;

/** Relation to a user after a follow change: 1 not followed, 2 followed. */
public enum AttentionType {
    NO_ATTENTION(1), YES_ATTENTION(2);

    public final int id;

    AttentionType(int id) {
        this.id = id;
    }
}
