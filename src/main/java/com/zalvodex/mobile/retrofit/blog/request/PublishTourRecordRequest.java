/*
 * Request body for publishing a long article. It holds the same longarticle and blogid that
 * SaveTourRecordRequest sends, adds coordinate and text, and provides getters and setters so
 * callers can change any field after construction.
 */
package com.zalvodex.mobile.retrofit.blog.request;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class PublishTourRecordRequest extends BaseHeader {
    private Coordinate coordinate;
    private String text;
    private LongArticleEntity longarticle;
    private String blogid;

    /**
     * Arguments are stored as given, with no checks. Any of them may be null and stays null until
     * a setter replaces it.
     */
    public PublishTourRecordRequest(Coordinate coordinate, String text, LongArticleEntity longarticle, String blogid) {
        this.coordinate = coordinate;
        this.text = text;
        this.longarticle = longarticle;
        this.blogid = blogid;
    }

    public String getBlogid() {
        return blogid;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public LongArticleEntity getLongarticle() {
        return longarticle;
    }

    public String getText() {
        return text;
    }

    public void setBlogid(String blogid) {
        this.blogid = blogid;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setLongarticle(LongArticleEntity longarticle) {
        this.longarticle = longarticle;
    }

    public void setText(String text) {
        this.text = text;
    }

}
