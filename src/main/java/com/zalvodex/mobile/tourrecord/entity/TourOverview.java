/*
 * Summarizes one tour for display: its id, name and time text, plus the counts of points, views,
 * applause and comments.
 */
package com.zalvodex.mobile.tourrecord.entity;

import java.io.Serializable;

public class TourOverview implements Serializable {

    private String id;
    private String name;
    private String datetime;
    /**
     * Nothing in the class assigns these counts, so each one reads 0 until the object is filled
     * from outside.
     */
    private int pointcount;
    private int viewcount;
    private int applaudcount;
    private int commentcount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getPointcount() {
        return pointcount;
    }

    public int getViewcount() {
        return viewcount;
    }

    public int getApplaudcount() {
        return applaudcount;
    }

    public int getCommentcount() {
        return commentcount;
    }
}
