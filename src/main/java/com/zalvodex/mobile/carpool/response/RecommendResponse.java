/*
 * Response bean carrying recommended Journey records as an array rather than a List.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 推荐服务响应
 */

public class RecommendResponse extends ApiResponseBean {
    public Journey[] lines;
}
