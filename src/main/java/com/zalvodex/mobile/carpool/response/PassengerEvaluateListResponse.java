/*
 * Response bean carrying an array of Evaluate records, the same shape as
 * DriverEvaluateListResponse.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Evaluate;
import com.zalvodex.mobile.entity.ApiResponseBean;

public class PassengerEvaluateListResponse extends ApiResponseBean {
    public Evaluate[] evaluatelist;
}
