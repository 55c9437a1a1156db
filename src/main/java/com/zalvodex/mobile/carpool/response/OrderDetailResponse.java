/*
 * Order detail response: one Order, its Journey, and the same exitdevice flag that
 * GetDetailResponse carries.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 订单详情
 */
public class OrderDetailResponse extends ApiResponseBean {
    public Order order;              //基本数据
    public Journey journey;         //行程信息
    public boolean exitdevice;      //（本次订单或行程是否录入设备信息）
}
