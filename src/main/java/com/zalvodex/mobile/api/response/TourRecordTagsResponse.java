/*
 * Response holder for an array of TourTag objects behind a plain getter and setter. It also has a
 * static method that builds a fixed tag list in code.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.tourrecord.entity.TourTag;

public class TourRecordTagsResponse extends ApiResponseBean {

    private TourTag[] tags;

    /**
     * Builds a new twenty-entry array on every call, separate from the tags field. The first
     * arguments 1, 2, 4, 5, 6 and 7 cover six, four, three, two, three and two entries. One label
     * text occurs under both 2 and 4, so a label alone does not identify a tag.
     */
    public static TourTag[] getTestTags() {
        return new TourTag[]{
                new TourTag(1, "美景"),
                new TourTag(1, "美食"),
                new TourTag(1, "单位活动"),
                new TourTag(1, "休闲"),
                new TourTag(1, "度假"),
                new TourTag(1, "俱乐部活动"),
                new TourTag(2, "运动"),
                new TourTag(2, "一家老小"),
                new TourTag(2, "看海"),
                new TourTag(2, "踏青"),
                new TourTag(4, "运动"),
                new TourTag(4, "亲子游"),
                new TourTag(4, "情侣游"),
                new TourTag(5, "市内游"),
                new TourTag(5, "长途跋涉"),
                new TourTag(6, "旅行团"),
                new TourTag(6, "自由行"),
                new TourTag(6, "自驾行"),
                new TourTag(7, "小长假"),
                new TourTag(7, "同学活动"),

        };
    }

    public TourTag[] getTags() {
        return tags;
    }

    public void setTags(TourTag[] tags) {
        this.tags = tags;
    }
}
