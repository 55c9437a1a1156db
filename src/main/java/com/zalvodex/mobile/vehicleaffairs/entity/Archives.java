/*
 * Plain data holder, not Parcelable, with private fields exposed through getters. Only date,
 * height and timeflag have setters, so they are the only values this class lets other code change.
 * id, content, the two int type codes and ts are read-only here.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

public class Archives {

    private String id;
    private String date;
    private String content;
    private int happentype;
    private int archivestype;
    private String ts;
    private int height;
    private boolean timeflag;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public int getHappentype() {
        return happentype;
    }

    public int getArchivestype() {
        return archivestype;
    }

    public String getTs() {
        return ts;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isTimeflag() {
        return timeflag;
    }

    public void setTimeflag(boolean timeflag) {
        this.timeflag = timeflag;
    }
}
