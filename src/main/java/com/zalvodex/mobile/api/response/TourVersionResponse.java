/*
 * Response holding only the public int version, 0 unless assigned.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class TourVersionResponse extends ApiResponseBean {
    /**
     * 云端版本号
     */
    public int version;

}
