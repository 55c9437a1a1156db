/*
 * Response bean holding one LineDetail; the field is public and also has a getter and setter, so
 * both ways of access reach the same reference.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.LineDetail;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 行程详情响应
 */

public class LineDetailResponse extends ApiResponseBean {
    public LineDetail line;

    public LineDetail getLine() {
        return line;
    }

    public void setLine(LineDetail line) {
        this.line = line;
    }
}
