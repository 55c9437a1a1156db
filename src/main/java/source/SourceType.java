package source;

/**
 * Where the vehicle kind / brand / series / model screens were opened from, carried through them
 * as the "type" extra so the last one returns to the screen that started the chain. Without a
 * carpool source they return to the vehicle settings.
 */
public enum SourceType {
    VEHICLE_SETTING(-1),
    CARPOOL_ADD_CAR(1),
    CARPOOL_DRIVER_AUTH(2);

    public final int code;

    SourceType(int code) {
        this.code = code;
    }

    /** The source with this code; any other code is the vehicle settings. */
    public static SourceType fromCode(int code) {
        for (SourceType source : values()) {
            if (source.code == code) {
                return source;
            }
        }
        return VEHICLE_SETTING;
    }
}
