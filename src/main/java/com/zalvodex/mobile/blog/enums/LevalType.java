package com.zalvodex.mobile.blog.enums;

/** The level badges, from the highest. */
public enum LevalType {
    CROWN, SUN, MOON, STAR
}
