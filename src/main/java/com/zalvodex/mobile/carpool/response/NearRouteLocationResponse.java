/*
 * Response bean shaped like GetLineResponse, but it holds its Journey results in an array and has
 * no recommendation flag.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Requirement;
import com.zalvodex.mobile.entity.ApiResponseBean;

public class NearRouteLocationResponse extends ApiResponseBean {
    public String nextid; // 下一页的索引
    public Requirement requirement; //需求信息
    public Journey[] lines; //搜索结果
}
