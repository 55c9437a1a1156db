package event;

/**
 * A vehicle was added or switched to. vehicleId is the vehicle, tag the selector that switched
 * it; both stay null when only a reload is asked for.
 */
public class VehicleChangeEvent {
    public String vehicleId;
    public String tag;
}
