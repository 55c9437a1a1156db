/*
 * Carries a tour id and a flag for whether the comment was added; both are set once in the
 * constructor and only read afterwards.
 */
package com.zalvodex.mobile.event;

/**
 * 添加评论Eventbus
 */
public class CommentEvent {

    private String tourid;
    private final boolean isAdd;

    public CommentEvent(String tourid, boolean isAdd) {
        this.tourid = tourid;
        this.isAdd = isAdd;
    }

    public String getTourId() {
        return tourid;
    }

    public boolean isAdd() {
        return isAdd;
    }

}
