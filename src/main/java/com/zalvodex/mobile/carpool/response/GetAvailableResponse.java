/*
 * Response bean that keeps its single CouponInfo private behind a getter and setter, unlike most
 * sibling responses, which expose public fields.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.CouponInfo;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 优惠券领取是否可用
 */

public class GetAvailableResponse extends ApiResponseBean {
    private CouponInfo coupon;

    public CouponInfo getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponInfo coupon) {
        this.coupon = coupon;
    }
}
