/*
 * Immutable holder pairing a value with a timestamp and its TimeUnit, with value-based equality
 * over all three fields.
 */
package scheduler;

import java.util.concurrent.TimeUnit;

import io.reactivex.internal.functions.ObjectHelper;

public final class Timed<T> {

    public final T value;
    public final long time;
    public final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // The unit must be non-null, while value may be null; equals and hashCode both handle a
        // null value.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }


    public long getTime() {
        return time;
    }


    public T getValue() {
        return value;
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof Timed
                && ObjectHelper.equals(value, ((Timed<?>)o).value)
                && time == ((Timed<?>)o).time
                && ObjectHelper.equals(unit, ((Timed<?>)o).unit);
    }

    @Override
    public int hashCode() {
        int h = value != null ? value.hashCode() : 0;
        // Folds the 64-bit time into an int by XOR with itself shifted right 31 bits and keeping
        // the low 32 bits, e.g. time 5 gives 5 because the shift yields 0.
        h = h * 31 + (int)((time >>> 31) ^ time);
        return h * 31 + unit.hashCode();
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
