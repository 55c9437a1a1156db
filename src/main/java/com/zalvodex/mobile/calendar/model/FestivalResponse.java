/*
 * Server reply for the festival request, holding one FestivalCalendar entry per year.
 */
package com.zalvodex.mobile.calendar.model;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class FestivalResponse extends ApiResponseBean{
    public FestivalCalendar[] calendar;
}
