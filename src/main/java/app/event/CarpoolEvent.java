package app.event;

/**
 * EventBus event of the carpool part, received by the main activity.
 */
public class CarpoolEvent {
}
