/*
 * Holds one comment as read-only values: its id, the commenter's id, nickname and head photo, the
 * time, the text, and the id and name of the one replied to.
 */
package com.zalvodex.mobile.tourrecord.entity;

import java.io.Serializable;

/**
 * Nothing in this class assigns the fields, so each getter returns null until the object is filled
 * from outside, for example by deserialization.
 */
public class CommentDetail implements Serializable {

    private String id;
    private String commentzjid;
    private String nickname;
    private String userheadphoto;
    private String commenttime;
    private String content;
    private String replyzjid;
    private String replyname;

    public String getId() {
        return id;
    }

    public String getCommentzjid() {
        return commentzjid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserheadphoto() {
        return userheadphoto;
    }

    public String getCommenttime() {
        return commenttime;
    }

    public String getContent() {
        return content;
    }

    public String getReplyzjid() {
        return replyzjid;
    }

    public String getReplyname() {
        return replyname;
    }
}
