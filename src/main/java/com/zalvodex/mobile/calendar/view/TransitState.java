package com.zalvodex.mobile.calendar.view;

/**
 * Direction of the switch between the year and the month calendar.
 */
public enum TransitState {
    YEAR_TO_MONTH,
    MONTH_TO_YEAR
}
