/*
 * Marker event with no data of its own, only the inherited sender field.
 */
package com.zalvodex.mobile.event;

public class IsActiveEvent extends BaseEvent {
}
