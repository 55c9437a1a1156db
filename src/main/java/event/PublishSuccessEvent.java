package event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * LiveEventBus event, keyed on this class: a post was published; it carries nothing.
 */
public class PublishSuccessEvent implements LiveEvent {
}
