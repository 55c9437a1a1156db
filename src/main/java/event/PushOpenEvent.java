package event;

import android.os.Bundle;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * A push notification was opened: its extras, which the main screen routes (sticky on
 * LiveEventBus, so a main screen started by the tap still gets it).
 */
public class PushOpenEvent implements LiveEvent {
    private final Bundle extras;

    public PushOpenEvent(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
