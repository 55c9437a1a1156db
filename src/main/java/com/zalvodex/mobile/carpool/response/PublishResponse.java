/*
 * Response bean returning one id string; it has the same structure as ApplyResponse.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class PublishResponse extends ApiResponseBean {
    public String id;
}
