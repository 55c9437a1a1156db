package event;

/**
 * LiveEventBus event, keyed on this class; it carries nothing.
 */
public class MessageReadEvent implements com.jeremyliao.liveeventbus.core.LiveEvent {
}
