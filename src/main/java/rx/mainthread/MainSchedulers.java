package rx.mainthread;

import android.os.Handler;
import android.os.Looper;

import h6.t_2;

import i6.a_2;

/** Android-specific Schedulers. */
public final class MainSchedulers {

  public static final t_2 MAIN_THREAD = a_2.d(
          () -> MainHolder.scheduler
  );

  /** A scheduler which executes actions on the Android UI thread. */
  public static t_2 mainThread() {
    return a_2.e(MAIN_THREAD);
  }

  public static final class MainHolder {
    /**
     * The holder class delays creating the main-looper Handler until first use. With async false,
     * messages are posted synchronously.
     */
    public static final t_2 scheduler =
        new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }
}
