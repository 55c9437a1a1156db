/*
 * One process-wide speaker for navigation guidance. getInstance makes it, init creates the
 * text-to-speech engine, and start opens speaking. destroy shuts the engine down and forgets the
 * instance, so the next getInstance builds a fresh one that needs init and start again.
 */
package com.zalvodex.mobile.amap.helper;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.amap.api.navi.SimpleNaviListener;

import java.util.Locale;

/**
 * Speaks the navigation's guidance and messages: registered with AMapNavi, it reads out the texts
 * the navigation sends once started, until destroyed.
 */
public class NaviEventHandler extends SimpleNaviListener {
    private static NaviEventHandler instance;

    private final Context context;
    private TextToSpeech tts;
    private boolean started;

    private NaviEventHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NaviEventHandler getInstance(Context context) {
        if (instance == null) {
            instance = new NaviEventHandler(context);
        }
        return instance;
    }

    /**
     * Creates the engine only once. Its language is set to Chinese in the asynchronous init
     * callback, and only on success while the field still holds an engine.
     */
    public void init() {
        if (tts == null) {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS && tts != null) tts.setLanguage(Locale.CHINA);
                }
            });
        }
    }

    public void start() {
        started = true;
    }

    public void speak(String text) {
        // Nothing is spoken before start or after destroy. QUEUE_ADD appends, so a new text waits
        // behind the one being spoken instead of cutting it off.
        if (started && tts != null) tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
    }

    /** Shows the message and speaks it. */
    public void showMessage(String text) {
        // The toast shows even when speaking is off.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        speak(text);
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        speak(text);
    }

    @Override
    public void onGetNavigationText(String text) {
        speak(text);
    }

    public void destroy() {
        started = false;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        synchronized (NaviEventHandler.class) {
            instance = null;
        }
    }
}
