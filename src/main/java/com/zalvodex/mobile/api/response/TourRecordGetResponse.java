/*
 * Reply bundling a DynamicInfo value, a filecontent string and an int commentcount, each read and
 * written through accessors.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.tourrecord.entity.DynamicInfo;

public class TourRecordGetResponse extends ApiResponseBean {
    private DynamicInfo dynamicinfo;
    private String filecontent;
    /**
     * As a primitive, commentcount reads 0 when unset rather than null, so an unset count looks
     * the same as a zero count.
     */
    private int commentcount;

    public int getCommentcount() {
        return commentcount;
    }

    public DynamicInfo getDynamicinfo() {
        return dynamicinfo;
    }

    public String getFilecontent() {
        return filecontent;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setDynamicinfo(DynamicInfo dynamicinfo) {
        this.dynamicinfo = dynamicinfo;
    }

    public void setFilecontent(String filecontent) {
        this.filecontent = filecontent;
    }
}
