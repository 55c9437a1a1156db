package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Coordinate;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 当前位置
 */

public class PositionResponse extends ApiResponseBean {
    /**
     * This stays null until assigned, so check it before reading the coordinates.
     */
    public Coordinate point;
}
