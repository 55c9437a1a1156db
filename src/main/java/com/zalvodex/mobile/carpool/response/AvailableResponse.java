/*
 * Response bean with one availability flag, which is false unless set.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 判断是否可用
 */

public class AvailableResponse extends ApiResponseBean {
    public boolean isavailable; // 是否可用
}
