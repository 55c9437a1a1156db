/*
 * Response bean with a single newlineid string field.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class LineUpdateResponse extends ApiResponseBean {
    public String newlineid;
}
