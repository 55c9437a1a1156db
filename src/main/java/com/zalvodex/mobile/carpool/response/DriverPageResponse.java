/*
 * Response extending ApplyResponse rather than ApiResponseBean directly, so it also carries the
 * inherited id next to three integer state codes, a HangLine list and a DiscoverInfo array.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.DiscoverInfo;
import com.zalvodex.mobile.carpool.entity.HangLine;

import java.util.List;

/**
 * 车主页面信息响应
 */

public class DriverPageResponse extends ApplyResponse {
    public int drivingstate;           //车主资格
    public int idcardstate;           //身份证提交状态 ;
    public int vehiclestate;           //车辆认证
    public List<HangLine> lines;           //线路信息
    /**
     * C-style array syntax; the field's type is DiscoverInfo[], exactly as if written
     * DiscoverInfo[] discover.
     */
    public DiscoverInfo discover[];
}
