/*
 * Response body adding one int count to ApiResponseBean's fields; it reads 0 until filled.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class TourRecordApplaudResponse extends ApiResponseBean {

    private int count;

    public int getCount() {
        return count;
    }
}
