/*
 * Response bean with two lists of string ids, journeyids and orderids, exposed both as public
 * fields and through getters and setters that read and replace the same references.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

public class UnReadChangeResponse extends ApiResponseBean {
    public List<String> journeyids; // 新的司机发布行程的id列表
    public List<String> orderids; // 新的乘客发布订单的id列表

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this bean.
     */
    public List<String> getJourneyids() {
        return journeyids;
    }

    public List<String> getOrderids() {
        return orderids;
    }

    public void setJourneyids(List<String> journeyids) {
        this.journeyids = journeyids;
    }

    public void setOrderids(List<String> orderids) {
        this.orderids = orderids;
    }
}
