/*
 * Response bean carrying an array of Evaluate records, the same shape as
 * PassengerEvaluateListResponse.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Evaluate;
import com.zalvodex.mobile.entity.ApiResponseBean;

public class DriverEvaluateListResponse extends ApiResponseBean {
    public Evaluate[] evaluatelist;
}
