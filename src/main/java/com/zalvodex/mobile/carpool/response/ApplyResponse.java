/*
 * Response bean that adds one id string; DriverPageResponse and GetDriverAuthenticationResponse
 * extend it and inherit that field.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class ApplyResponse extends ApiResponseBean {
    public String id;
}
