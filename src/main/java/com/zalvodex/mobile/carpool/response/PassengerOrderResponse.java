/*
 * Response bean with a list of Order records plus a nextid string, the same paging pair the other
 * list responses use.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

/**
 * 乘客订单列表
 */
public class PassengerOrderResponse extends ApiResponseBean {
    public List<Order> orders;
    public String nextid;
}
