package warning;

/**
 * The vehicle's message and warning switches, by the type number the server keeps each under.
 * 1, 2, 3, 4, 6 and 1001 are the numbers SecuritySettingPresenter sends for its dedicated switches.
 */
public enum WarningType {
    IGNITION_NOTIFICATION(1),
    ABNORMAL_VIBRATION_ALARM(2),
    WATER_TEMPERATURE_ALARM(3),
    CHARGING_VOLTAGE_REMINDER(4),
    FAILURE_WARNING(5),
    ABNORMAL_REMINDER(6),
    COLLISION_WARNING(7),
    EXTINGUISH_VOLTAGE_REMINDER(8),
    ITINERARY_REPORT(1001),
    WEEK_DRIVING_REPORT(1002),
    MONTH_DRIVING_REPORT(1003),
    REMINDER_FOR_RESTRICTED_TRAVEL(1004);

    public final int value;

    WarningType(int value) {
        this.value = value;
    }
}
