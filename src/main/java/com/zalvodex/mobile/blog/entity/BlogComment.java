/*
 * Holds one comment on a blog post as mutable fields with matching getters and setters, tied to
 * its post by blogid and, for a reply, to another comment by replycommentid. The writer and the
 * replied-to user are nested BlogUserInfo objects stored by reference, and nothing is checked, so
 * unset fields stay null or 0.
 */
package com.zalvodex.mobile.blog.entity;

public class BlogComment {


    /**
     * commentid : 评论ID
     * replycommentid : 如果是对子评论进行新的回复，则传父评论ID
     * blogid : 博客ID
     * userinfo : 用户信息
     * replyuserinfo : 回复的子评论用户信息
     * content : 评论内容
     * addtime : 创建时间
     */

    public String commentid;
    public String replycommentid;
    public String blogid;
    public BlogUserInfo userinfo;
    /**
     * Null until set, and no code here requires it to be present when replycommentid is set, or
     * absent when it is not.
     */
    public BlogUserInfo replyuserinfo;
    public String content;
    /**
     * Kept as a raw string with no parsing or format check.
     */
    public String addtime;
    /**
     * Not covered by the block above; an int flag stored as given, 0 when never set.
     */
    public int ismine;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getReplycommentid() {
        return replycommentid;
    }

    public void setReplycommentid(String replycommentid) {
        this.replycommentid = replycommentid;
    }

    public String getBlogid() {
        return blogid;
    }

    public void setBlogid(String blogid) {
        this.blogid = blogid;
    }

    public BlogUserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(BlogUserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public BlogUserInfo getReplyuserinfo() {
        return replyuserinfo;
    }

    public void setReplyuserinfo(BlogUserInfo replyuserinfo) {
        this.replyuserinfo = replyuserinfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getIsmine() {
        return ismine;
    }

    public void setIsmine(int ismine) {
        this.ismine = ismine;
    }
}
