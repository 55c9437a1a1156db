/*
 * Response bean with three integer mileage counts and two float values, distance and discount.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class MleageResponse extends ApiResponseBean {
    public int mileage;
    public int multimileage;
    public int multimileagesum;
    public float distance;
    public float discount;
}
