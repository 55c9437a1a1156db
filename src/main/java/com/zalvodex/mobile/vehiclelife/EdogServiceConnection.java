package com.zalvodex.mobile.vehiclelife;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.zalvodex.mobile.amap.entity.EdogConfig;

/**
 * The e-dog screen's link to EdogService: once bound, the screen's messenger is handed to the
 * service for its speed and GPS updates; a lost service shows as disconnected.
 */
class EdogServiceConnection implements ServiceConnection {
	private final EdogsActivity activity;

	EdogServiceConnection(EdogsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.serviceMessenger = new Messenger(service);
		activity.replyMessenger = new Messenger(activity.handler);
		Message message = Message.obtain();
		message.what = EdogConfig.MessageType.EDOG_MSG_BINDSUCC;
		message.replyTo = activity.replyMessenger;
		try {
			activity.serviceMessenger.send(message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.serviceMessenger = null;
		activity.updateStatus(false);
	}
}
