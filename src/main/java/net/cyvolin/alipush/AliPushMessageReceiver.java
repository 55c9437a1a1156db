package net.cyvolin.alipush;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

import event.PushOpenEvent;
import push.LiveEventPushMsg;

/**
 * The push component's receiver: a notification arriving while the app runs goes to the open
 * screens as a LiveEventPushMsg (its text, extras, conversation nsid and route payload); an opened
 * notification's extras go out as a sticky PushOpenEvent, which the main screen routes once the
 * push service has brought the app up.
 */
public class AliPushMessageReceiver extends MessageReceiver {

    @Override
    protected void onNotification(Context context, String title, String content, Map<String, String> extraMap) {
        Bundle extras = new Bundle();
        JSONObject payload = new JSONObject();
        for (Map.Entry<String, String> e : extraMap.entrySet()) {
            extras.putString(e.getKey(), e.getValue());
            try {
                payload.put(e.getKey(), e.getValue());
            } catch (JSONException ignored) {
            }
        }
        LiveEventBus.get(LiveEventPushMsg.class).post(new LiveEventPushMsg(content, extras, extraMap.get("nsid"), payload));
    }

    @Override
    public void onNotificationOpened(Context context, String title, String content, String extra) {
        Bundle extras = new Bundle();
        try {
            JSONObject json = new JSONObject(extra);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extras.putString(key, json.getString(key));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        LiveEventBus.get(PushOpenEvent.class).post(new PushOpenEvent(extras));
    }
}
