package com.zalvodex.mobile.amap.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalvodex.mobile.amap.entity.EdogConfig;

/**
 * The e-dog service's inbox: the client's bind message hands over its Messenger for the updates,
 * the client can pause and resume them, and a changed play type from the e-dog settings applies.
 */
class EdogHandler extends Handler {
    private final EdogService service;

    EdogHandler(EdogService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case EdogConfig.MessageType.EDOG_MSG_BINDSUCC:
                service.clientMessenger = msg.replyTo;
                service.isClientReady = true;
                break;
            case EdogConfig.MessageType.EDOG_MSG_STARTGPS:
                service.isClientReady = true;
                break;
            case EdogConfig.MessageType.EDOG_MSG_STOPGPS:
                service.isClientReady = false;
                break;
            case EdogConfig.MessageType.EDOG_MSG_PLAYTYPE:
                if (service.edogHelper != null) {
                    service.edogHelper.setPlayType(msg.getData().getInt(EdogConfig.KeyType.EDOG_PLAYTYPE));
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
