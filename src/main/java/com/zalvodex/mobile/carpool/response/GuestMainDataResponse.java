/*
 * Response bean bundling lists of Order, Journey and Requirement records, one separate
 * Requirement, and the same three integer verification states that DriverPageResponse carries.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.carpool.entity.Requirement;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

public class GuestMainDataResponse extends ApiResponseBean {
    public List<Order> orders;
    public List<Journey> lines;
    public List<Requirement> requirements;
    /**
     * Kept apart from the requirements list; no code here ties it to any element of that list.
     */
    public Requirement requirement;
    public int drivingstate;            //车主资格
    public int idcardstate;             //身份证认证状态
    public int vehiclestate;            //行驶证认证状态
}
