package com.zalvodex.mobile.amap.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * A short beep on the notification stream, for the e-dog's alerts.
 */
public class BeepManager {
    private final Context context;

    public BeepManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void playBeep() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) return;
        ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
    }
}
