/*
 * Reply for one year's calendar load; loadTripAndAffair copies the scalars and parses both stat
 * arrays.
 */
package com.zalvodex.mobile.calendar.model;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class TripAndAffairResponse extends ApiResponseBean {

    public int licensestate;
    public String firstdate;
    public int festivalversion;
    public YearCalendar[] tripstat;
    public YearCalendar[] affairstat;

}
