package app.camera;

import android.content.SharedPreferences;

/**
 * The scanner's torch setting, kept in the default preferences under KEY: on, off, or switched by
 * the ambient light.
 */
public enum FlashMode {
    ON,
    AUTO,
    OFF;

    public static final String KEY = "preferences_front_light_mode";

    /** The stored mode; OFF when none or an unknown one is stored. */
    public static FlashMode fromPreferences(SharedPreferences prefs) {
        String value = prefs.getString(KEY, OFF.name());
        for (FlashMode mode : values()) {
            if (mode.name().equals(value)) {
                return mode;
            }
        }
        return OFF;
    }
}
