/*
 * One page of CouponInfo items with a nextid string, the same paging pair that several other list
 * responses here use.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.CouponInfo;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

/**
 * 优惠券列表
 */

public class CouponListGetResponse extends ApiResponseBean {
    public List<CouponInfo> list;
    public String nextid;
}
