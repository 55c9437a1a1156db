package com.zalvodex.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvodex.mobile.event.IsActiveEvent;

import de.greenrobot.event.EventBus;

/**
 * Registered by the main screen for ACTION_USER_PRESENT: once the user unlocks the phone the app
 * is active again, and the home tab reloads on its next refresh.
 */
public class ScreenActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            EventBus.getDefault().post(new IsActiveEvent());
        }
    }
}
