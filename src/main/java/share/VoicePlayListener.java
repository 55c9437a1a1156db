/*
 * Receives the playback-running state and the voice category flags pushed by the realtime voice
 * binder.
 */
package share;

public interface VoicePlayListener {

    void setVoicePlaybackRunning(boolean running);

    void setRealTimesSpeechEnabled(boolean enabled);

    void setDrivingBehaviorEnabled(boolean enabled);

    void setCarStateEnabled(boolean enabled);

    void setRealTimeVoiceActive(boolean enabled);

}
