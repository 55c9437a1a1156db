package rx.mainthread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import h6.t_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends t_2 {
  public final Handler handler;
  public final boolean async;

  public HandlerScheduler(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }

  @Override public t_2.c_2 a() {
    return new HandlerWorker(handler, async);
  }

  @SuppressLint("NewApi")
  @Override
  public k6.b_2 d(Runnable run, long delay, TimeUnit unit) {
    Objects.requireNonNull(run, "run == null");
    Objects.requireNonNull(unit, "unit == null");

    run = d7.a_2.u(run);

    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
    Message message = Message.obtain(handler, scheduled);
    // Asynchronous messages are not held back by the looper's sync barriers.
    if (async) {
      message.setAsynchronous(true);
    }
    // A negative delay is treated as zero by Handler.
    handler.sendMessageDelayed(message, unit.toMillis(delay));

    // This path has no disposed check. A task can be removed only through the returned handle.
    return scheduled;
  }

  public static final class HandlerWorker extends t_2.c_2 {
    public final Handler handler;
    public final boolean async;

    public HandlerWorker(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
    }

    public volatile boolean disposed;

    @SuppressLint("NewApi")
    @Override public k6.b_2 c(Runnable run, long delay, TimeUnit unit) {
      Objects.requireNonNull(run, "run == null");
      Objects.requireNonNull(unit, "unit == null");

      // Once disposed, the worker accepts no more tasks.
      if (disposed) {
        return k6.c_2.a();
      }

      run = d7.a_2.u(run);

      ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.
      if (async) {
        message.setAsynchronous(true);
      }

      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state in case dispose() was called meanwhile.
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return k6.c_2.a();
      }

      return scheduled;
    }

    @Override public void dispose() {
      disposed = true;
      // This removes every pending message tagged with this worker as obj, which covers all tasks
      // it scheduled that have not run yet.
      handler.removeCallbacksAndMessages(this);
    }

  }

  /**
   * This is the handle returned to callers. dispose() removes the pending run, but run() does not
   * check the disposed flag.
   */
  public static final class ScheduledRunnable implements Runnable, k6.b_2 {
    public final Handler handler;
    public final Runnable runnable;

    public volatile boolean disposed;

    public ScheduledRunnable(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }

    @Override public void dispose() {
      handler.removeCallbacks(this);
      disposed = true;
    }

    @Override public void run() {
      try {
        // Exceptions thrown by the task are caught and passed to d7.a_2.s, so they never propagate
        // out of the Looper.
        runnable.run();
      } catch (Throwable t) {
        d7.a_2.s(t);
      }
    }
  }
}
