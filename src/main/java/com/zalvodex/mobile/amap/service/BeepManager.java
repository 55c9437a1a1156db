package com.zalvodex.mobile.amap.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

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
        // Each beep's generator holds a native audio resource, so it is released once its tone has played.
        new Handler(Looper.getMainLooper()).postDelayed(tone::release, 200);
    }
}
