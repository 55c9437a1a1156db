/*
 * Response body extending ApiResponseBean with one int version, which reads 0 until filled.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class TourRecordSaveRequest extends ApiResponseBean {

    private int version;

    public int getVersion() {
        return version;
    }
}
