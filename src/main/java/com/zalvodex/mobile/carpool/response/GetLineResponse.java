/*
 * Line listing response: one page of Journey records with a nextid string, one Requirement and a
 * recommendation flag; NearRouteLocationResponse has the same first three fields.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Requirement;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

public class GetLineResponse extends ApiResponseBean {
    public List<Journey> lines; // 线路列表
    public String nextid;       // 下一页的索引
    public Requirement requirement; //需求信息
    public boolean existrecommend; // 是否有推荐行程
}
