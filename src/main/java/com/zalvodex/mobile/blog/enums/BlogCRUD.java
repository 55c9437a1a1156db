package com.zalvodex.mobile.blog.enums;

/** EventBus event: a comment was added to or deleted from the blog being viewed. */
public enum BlogCRUD {
    COMMENT_ADD, COMMENT_DEL
}
