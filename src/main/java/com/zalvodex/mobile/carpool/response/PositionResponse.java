/*
 * Response bean carrying one Coordinate, which comes from a separate community entity package
 * rather than the carpool entities.
 */
package com.zalvodex.mobile.carpool.response;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 当前位置
 */

public class PositionResponse extends ApiResponseBean {
    public Coordinate point;
}
