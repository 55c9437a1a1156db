/*
 * Supplies shared RxJava schedulers whose defaults can be swapped through RxJavaPlugins. The
 * static initializer gives each init hook a Callable instead of a ready scheduler, so a default is
 * built only if the hook calls it. Each Callable reads a holder class, and the JVM creates the
 * holder's scheduler on that first read. The computation() and newThread() accessors pass the
 * stored scheduler through the matching RxJavaPlugins hook on every call, while trampoline()
 * returns its scheduler unchanged.
 */
package scheduler;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

public final class Schedulers {

    /////////////////////////////////////// I/O 操作调度器 ///////////////////////////////////////////
    public static final Scheduler io;

    /**
     * Reading IoHolder.instance starts that holder's class initialization, so the IoScheduler is
     * created at that point and not before; the same pattern holds for the other Callables.
     */
    public static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.instance;
        }
    }

    /////////////////////////////////////// 新线程调度器 ////////////////////////////////////////
    public static final Scheduler newThread;
    public static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.instance;
        }
    }

    /////////////////////////////////////// 计算调度器 ///////////////////////////////////////////////
    public static final Scheduler computation;

    public static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.instance;
        }
    }

    /////////////////////////////////////// Trampoline 调度器 ////////////////////////////////////////////
    public static final Scheduler trampoline;

    /////////////////////////////////////// 单线程调度器 ////////////////////////////////////////////
    public static final Scheduler single;

    public static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.instance;
        }
    }

    /**
     * The JVM runs a holder's static initializer once, on first access, and does it under a
     * class-init lock, so concurrent first calls still share one scheduler instance.
     */
    public static final class IoHolder {
        public static final Scheduler instance = new IoScheduler();
    }

    public static final class NewThreadHolder {
        public static final Scheduler instance = new NewThreadScheduler();
    }

    public static final class ComputationHolder {
        public static final Scheduler instance = new ComputationScheduler();
    }

    public static final class SingleHolder {
        public static final Scheduler instance = new SingleScheduler();
    }

    static {

        io = RxJavaPlugins.initIoScheduler(new IoCallable());

        computation = RxJavaPlugins.initComputationScheduler(new ComputationCallable());

        newThread = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());

        // Trampoline bypasses the init hooks and takes TrampolineScheduler.instance() directly, so
        // a plugin cannot replace it at this stage.
        trampoline = TrampolineScheduler.instance();

        single = RxJavaPlugins.initSingleScheduler(new SingleCallable());
    }



    /**
     * The hook is consulted on each call, so a handler registered after class initialization still
     * applies; with no handler set, the stored computation scheduler comes back as is.
     */
    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(computation);
    }

    public static Scheduler newThread() {
        return RxJavaPlugins.onNewThreadScheduler(newThread);
    }

    public static Scheduler trampoline() {
        return trampoline;
    }
}
