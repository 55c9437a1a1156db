/*
 * Event with no explicit constructor; callers assign the vehicle info and the isSimulated flag
 * directly.
 */
package com.zalvodex.mobile.event;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

public class SwitchVehiclesEvent extends BaseEvent {

    public SessionVehicleInfoBean sessionVehicleInfo;
    public boolean isSimulated;

}
