/*
 * Finishes an activity after five minutes without a reset, while the device runs on battery. Each
 * scheduleFinish cancels the pending task and starts a new sleeping task on the AsyncTask pool.
 * register listens for battery changes, which reschedule when unplugged and cancel when plugged
 * in; unregister cancels and stops listening.
 */
package app.scan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;

import java.util.concurrent.RejectedExecutionException;

public final class IdleFinishController {

    /**
     * Finish the activity after this much time.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS = 5 * 60 * 1000; // 5 minutes

    private final Activity activity;
    private final BroadcastReceiver batteryReceiver;
    private boolean receiverRegistered;
    private AsyncTask<Object, Object, Object> finishTask;

    public IdleFinishController(Activity activity) {
        this.activity = activity;
        batteryReceiver = new BatteryReceiver();
        receiverRegistered = false;
        // The countdown starts at construction, before register is called.
        scheduleFinish();
    }

    private synchronized void cancelTask() {
        if (finishTask != null) {
            // cancel(true) interrupts the sleeping thread, so FinishTask leaves through its
            // InterruptedException branch without finishing.
            finishTask.cancel(true);
            finishTask = null;
        }
    }

    public synchronized void scheduleFinish() {
        cancelTask();
        finishTask = new FinishTask();
        try {
            finishTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException ignored) {
            // task could not be scheduled; ignore
        }
    }

    public synchronized void unregister() {
        cancelTask();
        // The flag keeps unregisterReceiver from running twice, which would throw.
        if (receiverRegistered) {
            activity.unregisterReceiver(batteryReceiver);
            receiverRegistered = false;
        }
    }

    public synchronized void register() {
        if (!receiverRegistered) {
            activity.registerReceiver(batteryReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            receiverRegistered = true;
        }
        // Registering also restarts the countdown.
        scheduleFinish();
    }

    private final class FinishTask extends AsyncTask<Object, Object, Object> {

        @Override
        public Object doInBackground(Object... objects) {
            try {
                Thread.sleep(DEFAULT_TIMEOUT_MILLIS);
                // Runs on the pool thread, not the main thread.
                activity.finish();
            } catch (InterruptedException e) {
                // continue without killing
            }
            return null;
        }
    }

    private final class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // EXTRA_PLUGGED is 0 on battery; a missing extra gives -1, also treated as
                // battery.
                boolean onBatteryNow = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
                if (onBatteryNow) {
                    scheduleFinish();
                } else {
                    cancelTask();
                }
            }
        }
    }

}
