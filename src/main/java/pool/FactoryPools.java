package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory methods for building {@link Pools.Pool} instances by composing a {@code Pool}, {@link
 * Factory} and {@code Resetter}.
 */
public final class FactoryPools {

    private static final String TAG = "FactoryPools";

    /**
     * An object whose released state is tracked while it moves in and out of a pool.
     */
    public interface Poolable {
        /**
         * Returns the {@link StateHolder} that records whether this {@link Poolable} is released.
         */
        @NonNull
        StateHolder getStateHolder();
    }

    /**
     * Implement to allow {@link pool.FactoryPools} to create new instances.
     *
     * @param <T> The type of data to be pooled.
     */
    public interface Factory<T> {
        /**
         * Returns a new instance of the pooled data type.
         */
        T create();
    }

    /**
     * Implement to allow {@link pool.FactoryPools} to perform cleanup on reuse.
     *
     * @param <T> The type of data to be pooled.
     */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    public static final Resetter<Object> noopResetter = new Resetter<Object>() {
        @Override public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    /**
     * Returns a {@link Pools.Pool} that uses the given {@link Factory} to generate new instances,
     * using a reset method provided by the {@link Poolable} implementation to ensure instances are
     * properly reset before reuse.
     *
     * @param pool    The pool to wrap this new pool around.
     * @param factory The factory to use to produce new instances when the pool is empty.
     * @param <T>     The type to be pooled.
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> withDefaultResetter(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return newPool(pool, factory, FactoryPools.<T>defaultResetter());
    }

    /**
     * Wraps the given pool with the given {@link Factory} and {@link Resetter}.
     */
    @NonNull
    public static <T> Pools.Pool<T> newPool(
            @NonNull Pools.Pool<T> pool,
            @NonNull Factory<T> factory,
            @NonNull Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    /**
     * Returns an no-op implementation of {@link Resetter} for use with {@link Poolable} instances.
     * This method is unchecked because it returns the same instance for all types.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> defaultResetter() {
        return (Resetter<T>) noopResetter;
    }

    /**
     * Returns a thread safe {@link Pools.Pool} that uses the given {@link Factory} to generate new
     * instances and implementations of {@link Poolable#getStateHolder()} to ensure instances are
     * properly reset before reuse.
     *
     * @param maxPoolSize The maximum pool size of our internal pool.
     * @param factory     The factory to use to produce new instances when the pool is empty.
     * @param <T>         The type to be pooled.
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> synchronizedPool(
            int maxPoolSize, @NonNull Factory<T> factory) {
        Pools.Pool<T> pool = new Pools.SynchronizedPool<T>(maxPoolSize);
        return withDefaultResetter(pool, factory);
    }

    /**
     * Returns a thread safe {@link Pools.Pool} that can be used to pool {@link List}s.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> listPool() {
        return listPoolWithSize(20);
    }

    /**
     * Returns a thread safe {@link Pools.Pool} that can be used to pool {@link List}s.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> listPoolWithSize(int maxPoolSize) {
        return newPool(
                new Pools.SynchronizedPool<List<T>>(maxPoolSize),
                new Factory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        object.clear();
                    }
                });
    }
    /**
     * Pool that delegates to a wrapped {@link Pools.Pool}, a {@link Factory} and
     * a {@link Resetter}.
     *
     * @param <T> The type of data used by this instance.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T>    factory;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                    @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    new StringBuilder().append("Created new ").append(result.getClass());
                }
            }

            if (result instanceof Poolable) {
                ((Poolable) result).getStateHolder().setReleased(false);
            }
            return result;
        }

        @Override public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateHolder().setReleased(true);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }

    }
}
