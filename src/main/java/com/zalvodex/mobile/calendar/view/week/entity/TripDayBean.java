/*
 * Subclass of TripEventBean that declares no fields or methods of its own.
 */
package com.zalvodex.mobile.calendar.view.week.entity;

import com.zalvodex.mobile.calendar.entity.TripEventBean;

public class TripDayBean extends TripEventBean {
}
