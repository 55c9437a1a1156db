/*
 * Runs a repeating spoken update: while any of the REAL_TIMES, DRIVING_BEHAVIOR and CAR_STATE
 * flags in the VoiceStore is on, a single-thread scheduler calls speakText every 5 seconds with
 * the last text given. speakText picks a cached speaker set from the flag combination and asks the
 * store for voices. FRONT_STATE and BEHIND_STATE are set at construction and cleared when a
 * request finishes, so later requests no longer see them unless they are set again. A
 * VoicePlayListener, when set, is told the flag and running states.
 */
package share;

import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.utils.LogUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.net.PresenterCallback;
import app.voice.VoiceStore;

public class RealtimeVoiceBinder extends Binder{
    public VoiceStore settings;
    /**
     * Created lazily on the first start and kept across stops, so one worker thread serves every
     * later start.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Handle of the current repeating task; each start cancels the old one and replaces it.
     */
    public Future<?> scheduledTask;
    /**
     * Elapsed-realtime stamps in milliseconds, used by the handler to measure 10 seconds from the
     * start of a front-state request.
     */
    public long lastCheckTime;
    public long lastStartTime;
    public String text;
    /**
     * Set true by the handler once 10 seconds have passed after a front-state request started;
     * nothing in this class sets it back.
     */
    public boolean running = false;
    public VoicePlayListener listener;

    public final String logTag = RealtimeVoiceBinder.class.getSimpleName();

    /**
     * Sets FRONT_STATE on and BEHIND_STATE off; both setters do nothing while settings is null.
     */
    public void initialize(){
        setFrontState(true);
        setBehindState(false);
    }

    public void syncStateToListener() {
        if (settings != null && listener != null) {
            boolean realTimes = settings.isVoiceEnabled("REAL_TIMES");
            boolean drivingBehavior = settings.isVoiceEnabled("DRIVING_BEHAVIOR");
            boolean carState = settings.isVoiceEnabled("CAR_STATE");
            listener.setRealTimesSpeechEnabled(realTimes);
            listener.setDrivingBehaviorEnabled(drivingBehavior);
            listener.setCarStateEnabled(carState);
            // REAL_TIMES feeds both the listener's speech-enabled state and its active state.
            listener.setRealTimeVoiceActive(realTimes);
        }
    }

    /**
     * Returns false when settings is null, and in that case startVoicePlayback schedules nothing.
     */
    public boolean hasEnabledState() {
        boolean realTimes = false;
        boolean drivingBehavior = false;
        boolean carState = false;

        if (settings != null) {
            realTimes = settings.isVoiceEnabled("REAL_TIMES");
            drivingBehavior = settings.isVoiceEnabled("DRIVING_BEHAVIOR");
            carState = settings.isVoiceEnabled("CAR_STATE");
        }

        return realTimes || drivingBehavior || carState;
    }

    /**
     * Field initializers, including the handler, run before this body, so construction needs a
     * thread with a Looper, and that thread's queue receives every handler message.
     */
    public RealtimeVoiceBinder(Context context, VoiceStore settings) {
        this.settings = settings;
        initialize();
    }

    public void speakText(String text) {
        if (this.settings == null) {
            return;
        }
        boolean realTimes = this.settings.isVoiceEnabled("REAL_TIMES");
        boolean drivingBehavior = this.settings.isVoiceEnabled("DRIVING_BEHAVIOR");
        boolean carState = this.settings.isVoiceEnabled("CAR_STATE");
        boolean frontState = this.settings.isVoiceEnabled("FRONT_STATE");
        this.settings.isVoiceEnabled("BEHIND_STATE");

        int[] speakers;

        // Speaker choice, for example: FRONT_STATE on wins over all; otherwise all three on use
        // REAL_TIMES, REAL_TIMES with DRIVING_BEHAVIOR but no CAR_STATE uses DRIVING_BEHAVIOR,
        // REAL_TIMES with CAR_STATE but no DRIVING_BEHAVIOR uses CAR_STATE, and any other mix
        // requests with null speakers.
        if (frontState) {
            speakers = this.settings.getVoiceCache().get("FRONT_STATE");
        } else if (realTimes && drivingBehavior && carState) {
            speakers = this.settings.getVoiceCache().get("REAL_TIMES");
        } else if (realTimes || drivingBehavior || carState) {
            if (realTimes && drivingBehavior && !carState) {
                speakers = this.settings.getVoiceCache().get("DRIVING_BEHAVIOR");
            } else if (realTimes && !drivingBehavior && carState) {
                speakers = this.settings.getVoiceCache().get("CAR_STATE");
            } else {
                speakers = null;
            }
        } else {
            speakers = null;
        }

        this.settings.requestSpeakers(text, speakers, new PresenterCallback<List<String>>(null) {
            @Override
            public void onStart() {
                // For a front-state request, records the start time and starts the handler's
                // one-second polling.
                if (settings != null && settings.isVoiceEnabled("FRONT_STATE")) {
                    lastStartTime = SystemClock.elapsedRealtime();
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
                LogUtils.log(logTag, "getVoices onStart...");
            }

            @Override
            public void onFinish() {
                LogUtils.log(logTag, "getVoices onFinish...");
                // Clearing FRONT_STATE here also ends the handler loop at its next check.
                if (settings != null && settings.isVoiceEnabled("FRONT_STATE")) {
                    settings.setVoiceEnabled("FRONT_STATE", false);
                }
                if (settings != null && settings.isVoiceEnabled("BEHIND_STATE")) {
                    settings.setVoiceEnabled("BEHIND_STATE", false);
                }
            }

            @Override
            public void onSucceed(List<String> result) {
                if (result != null && result.size() > 0) {
                    LogUtils.log(logTag, "playTextFromLinkedList start...");
                }
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader errorHeader) {
                LogUtils.log(logTag, "getVoices onFailed...");
            }
        });
    }

    /**
     * Polls about once a second while FRONT_STATE stays on; a check exactly 10000 ms after the
     * start keeps polling because the test is strictly greater, and a later check such as one at
     * about 11000 ms sets running and ends the loop.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(settings == null){
                return;
            }
            if(!settings.isVoiceEnabled("FRONT_STATE")){
                return;
            }
            lastCheckTime = SystemClock.elapsedRealtime();
            boolean reallyNext = (lastCheckTime-lastStartTime)>10*1000;
            if(reallyNext){
                running = true;
            }else{
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public void startVoicePlayback(String text) {
        LogUtils.log(logTag, "startRealtimeVoicePlayTask start...");
        // Every scheduled run reads this field, so a later call changes what the repeating task
        // speaks.
        this.text = text;
        if (settings == null) {
            return;
        }

        if (settings != null && hasEnabledState()) {
            if (scheduler == null) {
                scheduler = Executors.newSingleThreadScheduledExecutor();
            }
            if (scheduledTask != null) {
                // cancel(false) lets a run already in progress finish; the new task runs at once
                // (delay 0), then waits 5 seconds after each run ends.
                scheduledTask.cancel(false);
            }
            scheduledTask = scheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    speakText(RealtimeVoiceBinder.this.text);
                }
            }, 0, 5, TimeUnit.SECONDS);
        }

        // The listener is told playback is running even when no task was scheduled because all
        // three flags were off.
        if (listener != null) {
            listener.setVoicePlaybackRunning(true);
        }
    }

    public void stopVoicePlayback() {
        LogUtils.log(logTag, "stopRealtimeVoicePlayTask start...");
        if (scheduledTask != null) {
            // cancel(true) may interrupt a speakText in progress; the scheduler thread stays alive
            // for the next start.
            scheduledTask.cancel(true);
        }
        if (listener != null) {
            listener.setVoicePlaybackRunning(false);
        }
    }

    public void setFrontState(boolean frontState) {
        if (settings != null) {
            settings.setVoiceEnabled("FRONT_STATE", frontState);
        }
    }

    public void setBehindState(boolean behindState) {
        if (settings != null) {
            settings.setVoiceEnabled("BEHIND_STATE", behindState);
        }
    }

    public void setListener(VoicePlayListener listener) {
        this.listener = listener;
    }

    public void setAllStates(boolean state) {
        // Changes nothing unless both settings and listener are present.
        if (settings != null && listener != null) {
            settings.setVoiceEnabled("REAL_TIMES", state);
            settings.setVoiceEnabled("DRIVING_BEHAVIOR", state);
            settings.setVoiceEnabled("CAR_STATE", state);
            listener.setDrivingBehaviorEnabled(state);
            listener.setCarStateEnabled(state);
            listener.setRealTimeVoiceActive(state);
        }
    }

    /**
     * Unlike setAllStates, these single setters update only the store and not the listener;
     * syncStateToListener pushes the stored flags to it.
     */
    public void setDrivingBehaviorState(boolean state) {
        if (settings != null) {
            settings.setVoiceEnabled("DRIVING_BEHAVIOR", state);
        }
    }

    public void setCarState(boolean state) {
        if (settings != null) {
            settings.setVoiceEnabled("CAR_STATE", state);
        }
    }
}
