/*
 * Subclass of TripSetItem that declares no fields or methods of its own.
 */
package com.zalvodex.mobile.calendar.view.week.entity;

import com.zalvodex.mobile.api.response.TripSetItem;

public class TripItemBean extends TripSetItem {

}
