/*
 * Response bean holding two separate DriverJourney lists, waitagree and waittake; nothing here
 * links or checks the two.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.DriverJourney;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

public class DriverMainDataResponse extends ApiResponseBean {
    public List<DriverJourney> waitagree;
    public List<DriverJourney> waittake;
}
