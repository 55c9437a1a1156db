/*
 * BaseEvent carrying a vehicle ID and a tag, with no behaviour.
 */
package com.zalvodex.mobile.vehicleaffairs.event;

import com.zalvodex.mobile.event.BaseEvent;

public class SwitchVehicleAffairsEvent extends BaseEvent {

    public String vehicleID;
    public String tag;
}
