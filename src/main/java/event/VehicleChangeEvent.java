package event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * A vehicle was added or switched to. vehicleId is the vehicle, tag the selector that switched
 * it; both stay null when only a reload is asked for.
 */
public class VehicleChangeEvent implements LiveEvent {
    public String vehicleId;
    public String tag;
}
