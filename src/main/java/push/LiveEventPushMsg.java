package push;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import android.os.Bundle;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import org.json.JSONObject;

/**
 * A push message handed to the open screens over LiveEventBus: its text, the extras it came with,
 * the conversation it belongs to, and the route payload a tap opens (getTarget is the same).
 */
public class LiveEventPushMsg implements LiveEvent {
    private String content;
    private Bundle extras;
    private String toId;
    private JSONObject payload;

    public LiveEventPushMsg(String content, Bundle extras, String toId, JSONObject payload) {
        this.content = content;
        this.extras = extras;
        this.toId = toId;
        this.payload = payload;
    }

    public String getContent() {
        return content;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getToId() {
        return toId;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public JSONObject getTarget() {
        return payload;
    }
}
