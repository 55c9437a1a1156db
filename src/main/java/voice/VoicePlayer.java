package voice;

import android.content.SharedPreferences;

import net.cyvolin.base.BaseApplication;

import java.util.HashMap;
import java.util.List;

import app.net.PresenterCallback;
import app.voice.VoiceSettings;
import app.voice.VoiceStore;

/**
 * The real-time voice's switches, kept in VoiceSettings' preferences under the same keys and
 * defaults, and the speaker arrays each switch state speaks with.
 */
public class VoicePlayer implements VoiceStore {
    public final HashMap<String, int[]> voiceCache = new HashMap<>();
    public final SharedPreferences prefs = VoiceSettings.getInstance(BaseApplication.getInstance()).prefs;

    @Override
    public HashMap<String, int[]> getVoiceCache() {
        return voiceCache;
    }

    @Override
    public boolean isVoiceEnabled(String key) {
        // front and behind are off until set, the speech categories on
        return prefs.getBoolean(key, !"FRONT_STATE".equals(key) && !"BEHIND_STATE".equals(key));
    }

    @Override
    public void setVoiceEnabled(String key, boolean enabled) {
        prefs.edit().putBoolean(key, enabled).commit();
    }

    /** Speech comes from the device's speech engine, which is not run here: the request ends with nothing spoken. */
    @Override
    public void requestSpeakers(String vehicleId, int[] speakers, PresenterCallback<List<String>> callback) {
        callback.onStart();
        callback.onFinish();
    }
}
