package event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * LiveEventBus event, keyed on this class; it carries nothing.
 */
public class MessageReadEvent implements LiveEvent {
}
