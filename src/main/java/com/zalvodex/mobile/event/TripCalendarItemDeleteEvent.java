/*
 * Deletion event carrying a Calendar in a public field; sender stays null.
 */
package com.zalvodex.mobile.event;

import java.util.Calendar;

public class TripCalendarItemDeleteEvent extends BaseEvent {

    public Calendar calendar;

    public TripCalendarItemDeleteEvent(Calendar calendar) {
        this.calendar = calendar;
    }
}
