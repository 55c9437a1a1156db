/*
 * Response bean pairing a page of Journey records with a nextid string, like the paged coupon and
 * order responses.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

/**
 * 司机行程列表
 */
public class DriverJourneysResponse extends ApiResponseBean {
    public List<Journey> journeys; // (行程列表)
    public String nextid; // 下一页ID
}
