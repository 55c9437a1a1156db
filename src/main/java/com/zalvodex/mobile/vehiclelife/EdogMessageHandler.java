package com.zalvodex.mobile.vehiclelife;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalvodex.mobile.amap.entity.EdogConfig;

/** The e-dog screen's inbox for EdogService's updates: the speed shown, and whether GPS has a fix. */
class EdogMessageHandler extends Handler {
	private final EdogsActivity activity;

	EdogMessageHandler(EdogsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case EdogConfig.MessageType.EDOG_MSG_SPEED:
				activity.countText.setText(msg.getData().getString(EdogConfig.KeyType.EDOG_SPEED));
				break;
			case EdogConfig.MessageType.EDOG_MSG_GPS:
				activity.updateStatus(msg.getData().getBoolean(EdogConfig.KeyType.EDOG_GPS));
				break;
			default:
				super.handleMessage(msg);
		}
	}
}
