/*
 * Detail response combining one Journey, a list of Order records and the exitdevice flag, which is
 * false unless set.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

public class GetDetailResponse extends ApiResponseBean {
    public Journey detail;
    public List<Order> orders;
    public boolean exitdevice;  //（本次订单或行程是否录入设备信息）
}
