package com.zalvodex.mobile.blog.enums;

/** EventBus event: the follow or fans count of the current user changed. */
public enum AttentionFansEvent {
    ADD_ATTECTION, DELETE_ATTENTION, ADD_FANS, DELETE_FANS
}
