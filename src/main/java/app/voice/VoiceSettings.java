/*
 * Keeps five voice-related on/off switches in a private SharedPreferences file, shared app-wide
 * through a lazily created singleton. Each getter reads its key with a fixed default, and each
 * setter writes it back synchronously with commit, blocking until the write finishes.
 */
package app.voice;

import android.content.Context;
import android.content.SharedPreferences;

public class VoiceSettings {
    public final String prefsName = "com.zalvodex.realtimevoice";
    public static volatile VoiceSettings instance;
    public SharedPreferences prefs;

    public VoiceSettings(Context context) {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field creates the instance once. The application
     * context is used, so the singleton keeps no activity alive; later calls ignore the context
     * they are given.
     */
    public static VoiceSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceSettings.class) {
                if (instance == null) {
                    instance = new VoiceSettings(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isBehindState() {
        return prefs.getBoolean("BEHIND_STATE", false);
    }

    public boolean isCarState() {
        // Car state, driving behavior and real times default to true when unset; behind and front
        // state default to false.
        return prefs.getBoolean("CAR_STATE", true);
    }

    public boolean isDrivingBehavior() {
        return prefs.getBoolean("DRIVING_BEHAVIOR", true);
    }

    public boolean isFrontState() {
        return prefs.getBoolean("FRONT_STATE", false);
    }

    public boolean isRealTimes() {
        return prefs.getBoolean("REAL_TIMES", true);
    }

    public void setBehindState(boolean state) {
        prefs.edit().putBoolean("BEHIND_STATE", state).commit();
    }

    public void setCarState(boolean state) {
        prefs.edit().putBoolean("CAR_STATE", state).commit();
    }

    public void setDrivingBehavior(boolean state) {
        prefs.edit().putBoolean("DRIVING_BEHAVIOR", state).commit();
    }

    public void setFrontState(boolean state) {
        prefs.edit().putBoolean("FRONT_STATE", state).commit();
    }

    public void setRealTimes(boolean state) {
        prefs.edit().putBoolean("REAL_TIMES", state).commit();
    }

}
