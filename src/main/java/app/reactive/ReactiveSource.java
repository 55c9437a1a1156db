package app.reactive;

import c8.a_2;

import g7.o_2;

import h7.c_2;

import j7.f_2;

import t7.r2_2;

public abstract class ReactiveSource<T> extends o_2<T> {

    public abstract void subscribe(final f_2<? super c_2> onSuccess);

    public abstract void dispose();

    /**
     * Returns this source wrapped in an {@link r2_2}, passed through {@link a_2#o}.
     */
    public o_2<T> asObservable() {
        // Each call builds a new r2_2, so callers never share a wrapper.
        return a_2.o(new r2_2<T>(this));
    }
}
