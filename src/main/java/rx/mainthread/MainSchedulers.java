/*
 * Provides the main-thread scheduler, a HandlerScheduler on the main Looper with non-async
 * messages, passed through the RxAndroidPlugins hooks.
 */
package rx.mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

/** Android-specific Schedulers. */
public final class MainSchedulers {

  public static final Scheduler MAIN_THREAD = RxAndroidPlugins.initMainThreadScheduler(
          () -> MainHolder.scheduler
  );

  /** A scheduler which executes actions on the Android UI thread. */
  public static Scheduler mainThread() {
    return RxAndroidPlugins.onMainThreadScheduler(MAIN_THREAD);
  }

  /**
   * The holder class defers creating the scheduler until first read.
   */
  public static final class MainHolder {
    public static final Scheduler scheduler =
        new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }
}
