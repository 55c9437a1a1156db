/*
 * Data holder for one comment on a blog, Parcelable so Android can pass it between components. A
 * comment may carry nested replies in subcomment, each itself a Comment, so writing and reading
 * recurse through that list. writeToParcel, the Parcel constructor reached through CREATOR, and
 * readFromParcel share one field order that must stay aligned. The other members are plain
 * getters, setters and a toString that spells out most fields.
 */
package net.cyvolin.api.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class Comment implements Parcelable {
    /**
     * Rebuilds a Comment through the Parcel constructor; newArray only sizes an empty array.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
    /**
     * 评论唯一标识
     */
    private String commentid;
    /**
     * 博客唯一标识
     */
    private String blogid;
    /**
     * 评论回复的用户对象
     */
    private UserInfo replyuserinfo;
    /**
     * 评论回复的评论唯一标识
     */
    private String replycommentid;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 评论日期 yyyy-MM-dd HH:mm:ss
     */
    private String addtime;
    /**
     * 评论用户对象
     */
    private UserInfo userinfo;
    /**
     * 是否否自己的评论，0:否;1:是
     */
    private int ismine;
    /**
     * 点赞数
     */
    private int likecount;
    /**
     * 是否点赞，0:否;1:是
     */
    private int liked;
    /**
     * 评论回复的评论信息集合，最多3条
     */
    private List<Comment> subcomment;
    /**
     * 是否评论回复评论，0:否;1:是
     */
    private int isreplycomcom;

    /**
     * Leaves strings, objects and subcomment null and ints 0 until set.
     */
    public Comment() {
    }

    /**
     * Reads fields in writeToParcel's order; changing either side without the other misaligns
     * every later field.
     */
    public Comment(Parcel in) {
        commentid = in.readString();
        blogid = in.readString();
        // replyuserinfo and userinfo are separate UserInfo parcels; either one written as null
        // reads back as null.
        replyuserinfo = in.readParcelable(UserInfo.class.getClassLoader());
        replycommentid = in.readString();
        content = in.readString();
        addtime = in.readString();
        userinfo = in.readParcelable(UserInfo.class.getClassLoader());
        ismine = in.readInt();
        likecount = in.readInt();
        liked = in.readInt();
        // A fresh list is created before readList because readList appends into the list it is
        // given. As a result subcomment is never null after reading, and a list written as null
        // reads back empty.
        subcomment = new ArrayList<>();
        // Each nested reply is restored through the Comment class loader, so its own subcomment
        // list is read the same way, recursively.
        in.readList(subcomment,Comment.class.getClassLoader());
        isreplycomcom = in.readInt();
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBlogid() {
        return blogid;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getContent() {
        return content;
    }

    public int getIsmine() {
        return ismine;
    }

    public int getIsreplycomcom() {
        return isreplycomcom;
    }

    public int getLikecount() {
        return likecount;
    }

    public int getLiked() {
        return liked;
    }

    public String getReplycommentid() {
        return replycommentid;
    }

    public UserInfo getReplyuserinfo() {
        return replyuserinfo;
    }

    /**
     * Returns the live list; adding to it changes this Comment directly.
     */
    public List<Comment> getSubcomment() {
        return subcomment;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Applies the Parcel constructor's steps to an existing object and replaces subcomment with a
     * new list instead of adding to the old one.
     */
    public void readFromParcel(Parcel in) {
        commentid = in.readString();
        blogid = in.readString();
        replyuserinfo = in.readParcelable(UserInfo.class.getClassLoader());
        replycommentid = in.readString();
        content = in.readString();
        addtime = in.readString();
        userinfo = in.readParcelable(UserInfo.class.getClassLoader());
        ismine = in.readInt();
        likecount = in.readInt();
        liked = in.readInt();
        subcomment = new ArrayList<>();
        in.readList(subcomment,Comment.class.getClassLoader());
        isreplycomcom = in.readInt();
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBlogid(String blogid) {
        this.blogid = blogid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsmine(int ismine) {
        this.ismine = ismine;
    }

    public void setIsreplycomcom(int isreplycomcom) {
        this.isreplycomcom = isreplycomcom;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setReplycommentid(String replycommentid) {
        this.replycommentid = replycommentid;
    }

    public void setReplyuserinfo(UserInfo replyuserinfo) {
        this.replyuserinfo = replyuserinfo;
    }

    public void setSubcomment(List<Comment> subcomment) {
        this.subcomment = subcomment;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Nested subcomments print through List's toString and their own toString, so a whole reply
     * tree prints inside this one.
     */
    @Override
    public String toString() {
        return "Comment{" +
                "commentid='" + commentid + '\'' +
                ", blogid='" + blogid + '\'' +
                ", replyuserinfo=" + replyuserinfo +
                ", replycommentid='" + replycommentid + '\'' +
                ", content='" + content + '\'' +
                ", addtime='" + addtime + '\'' +
                ", userinfo=" + userinfo +
                ", ismine=" + ismine +
                ", likecount=" + likecount +
                ", subcomment=" + subcomment +
                '}';
    }

    /**
     * Writes fields in the order both readers consume; flags pass through to the two UserInfo
     * writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentid);
        dest.writeString(blogid);
        dest.writeParcelable(replyuserinfo, flags);
        dest.writeString(replycommentid);
        dest.writeString(content);
        dest.writeString(addtime);
        dest.writeParcelable(userinfo, flags);
        dest.writeInt(ismine);
        dest.writeInt(likecount);
        dest.writeInt(liked);
        // writeList writes the size and then each element as a typed value, so each nested Comment
        // writes its own fields and replies; readList in the readers reverses this.
        dest.writeList(subcomment);
        dest.writeInt(isreplycomcom);
    }
}
