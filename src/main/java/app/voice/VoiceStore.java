/*
 * Declares voice storage: a cache mapping strings to int arrays, an enabled flag per vehicle id,
 * and an asynchronous speaker request returning strings.
 */
package app.voice;

import java.util.HashMap;
import java.util.List;

import app.net.PresenterCallback;

public interface VoiceStore {
    HashMap<String, int[]> getVoiceCache();

    boolean isVoiceEnabled(String vehicleId);

    void requestSpeakers(String vehicleId, int[] speakers, PresenterCallback<List<String>> callback);

    void setVoiceEnabled(String vehicleId, boolean enabled);
}
