/*
 * Tracks live activities and whether the app is in the foreground, using Application lifecycle
 * callbacks. A resume marks it foreground at once and notifies listeners on the change. A pause
 * schedules a check 600 ms later that reports background only if nothing resumed meanwhile, so
 * moving between activities reports nothing. init must run once, on a thread with a Looper, before
 * events are seen.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks

{
    public boolean foreground = false, paused = true;

    /**
     * Built with the Looper of the thread that creates the instance, so the delayed check runs on
     * that thread.
     */
    public Handler handler = new Handler();

    /**
     * Copy-on-write lets listeners be added while a notification loop is iterating.
     */
    public List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    public Runnable stopRunnable;

    public static ForegroundMonitor instance;

    public Stack<Activity> activityStack = new Stack<>();

    /**
     * Returns the most recently created activity not yet destroyed, which may not be the resumed
     * one; throws NoSuchElementException when the stack is empty.
     */
    public Activity getTopActivity() {
        if (activityStack != null) {
            return activityStack.lastElement();
        }
        return null;
    }

    public static ForegroundMonitor getInstance() {
        return instance;
    }

    public static ForegroundMonitor getInstance(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    /**
     * Registers callbacks only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ForegroundMonitor init(Application application) {
        if (instance == null) {
            instance = new ForegroundMonitor();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityStack != null) {
            activityStack.remove(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Each pause restarts the 600 ms window: pause at 0, pause again at 300, and the check
        // runs at 900.
        if (stopRunnable != null) {
            handler.removeCallbacks(stopRunnable);
        }
        // Only report background if no activity resumes within the delay
        handler.postDelayed(stopRunnable = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    for (ForegroundListener listener : listeners) {
                        // Each listener is guarded so one failure does not stop the rest.
                        try {
                            listener.onBackground();
                        } catch (Exception e) {
                            Log.e("ForegroundMonitor", "Listener threw in onBackground", e);
                        }
                    }
                }
            }
        }, 600);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Listeners hear onForeground only on a change; resuming the next activity inside the
        // window finds foreground still true.
        boolean wasBackground = !foreground;
        foreground = true;

        if (stopRunnable != null) {
            handler.removeCallbacks(stopRunnable);
        }

        if (wasBackground) {
            for (ForegroundListener l : listeners) {
                try {
                    l.onForeground();
                } catch (Exception e) {
                    Log.e("ForegroundMonitor", "Listener threw in onForeground", e);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    public interface ForegroundListener {

        void onForeground();

        void onBackground();
    }
}
