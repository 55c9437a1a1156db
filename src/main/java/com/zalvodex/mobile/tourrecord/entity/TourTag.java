/*
 * Value that pairs an int group id with a tag name through public mutable fields; toString prints
 * both and quotes the name.
 */
package com.zalvodex.mobile.tourrecord.entity;

/**
 * 头驴标签
 *
 */
public class TourTag {
    public int groupid;
    public String tagname;

    public TourTag() {
    }

    @Override
    public String toString() {
        return "TourTag{" +
                "groupid=" + groupid +
                ", tagname='" + tagname + '\'' +
                '}';
    }

    public TourTag(int groupid, String tagname) {
        this.groupid = groupid;
        this.tagname = tagname;
    }
}
