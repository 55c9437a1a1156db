/*
 * Holds one blog post as plain mutable data: ids, time and text as strings, counts and flags as
 * ints, plus a media list, a long article, a coordinate and the author's BlogUserInfo. Every field
 * is public and also has a getter and setter, so a direct field write and a setter call change the
 * same state. Nothing is validated or defaulted here, so strings and objects stay null and ints
 * stay 0 until set.
 */
package com.zalvodex.mobile.blog.entity;

import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;

import java.util.List;
import net.cyvolin.api.community.entity.Coordinate;

public class BlogBean
{

	public String blogid;
	public String dataid;
	/**
	 * Kept as a raw string; no parsing or format check happens here, so any text the caller
	 * supplies is returned as is.
	 */
	public String addtime;
	public String text;
	/**
	 * Integer code stored without a range check; this class never interprets it.
	 */
	public int blogtype;
	/**
	 * Null until set; the setter stores the caller's list reference, so later changes to that list
	 * are seen through getMedias.
	 */
	public List<MediaBean> medias;
	public String title;
	/**
	 * Nested object stored by reference and may be null for posts that never set it.
	 */
	public LongArticleEntity longarticle;
	public Coordinate coordinate;
	public String source;
	public int topno;
	public int commentcount;
	public String outlinkurl;
	public BlogUserInfo userinfo;
	/**
	 * Stored as given, so nothing limits it to 0 or 1, and setting it does not touch likecount.
	 */
	public int liked;
	public int ismine;
	/**
	 * Plain counters with no lower bound; neither setLiked nor any other setter updates them, so
	 * callers must keep liked and likecount in step themselves.
	 */
	public int likecount;

	public String getBlogid() {
        return blogid;
    }

    public String getDataid() {
        return dataid;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getText() {
        return text;
    }

    public int getBlogtype() {
        return blogtype;
    }

    public List<MediaBean> getMedias() {
        return medias;
    }

    public String getTitle() {
        return title;
    }

    public LongArticleEntity getLongarticle() {
        return longarticle;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public String getSource() {
        return source;
    }

    public int getTopno() {
        return topno;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getOutlinkurl() {
        return outlinkurl;
    }

    public BlogUserInfo getUserinfo() {
        return userinfo;
    }

    public int getLiked() {
        return liked;
    }

    public int getIsmine() {
        return ismine;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setBlogid(String blogid) {
        this.blogid = blogid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBlogtype(int blogtype) {
        this.blogtype = blogtype;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLongarticle(LongArticleEntity longarticle) {
        this.longarticle = longarticle;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTopno(int topno) {
        this.topno = topno;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setOutlinkurl(String outlinkurl) {
        this.outlinkurl = outlinkurl;
    }

    public void setUserinfo(BlogUserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setIsmine(int ismine) {
        this.ismine = ismine;
    }
}
