package net.cyvolin.alipush;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.RouteNavigator;

/**
 * Opened by a tapped push notification with the push's extras (jtype, sjtype, nsid, vehid, affid...):
 * routes to the screen they point at and closes.
 */
public class AliPushPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject payload = new JSONObject();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                try {
                    payload.put(key, String.valueOf(extras.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        RouteNavigator.navigateFromPush(payload, this);
        finish();
    }
}
