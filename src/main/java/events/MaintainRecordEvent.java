package events;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Posted on LiveEventBus after a vehicle's model or records change, so the home, me and vehicle
 * setting screens reload it. One class for every poster and observer: LiveEventBus keys on it.
 */
public class MaintainRecordEvent implements LiveEvent {
    public String vehicleId;
    public int fuelGrade = -1;
}
