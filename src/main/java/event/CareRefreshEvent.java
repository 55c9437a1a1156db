package event;

/**
 * LiveEventBus event, keyed on this class; it carries nothing.
 */
public class CareRefreshEvent {
}
