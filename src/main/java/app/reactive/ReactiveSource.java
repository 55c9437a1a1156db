package app.reactive;

import c8.a_2;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import t7.r2_2;

public abstract class ReactiveSource<T> extends Observable<T> {

    public abstract void connect(final Consumer<? super Disposable> onSuccess);

    public abstract void dispose();

    /**
     * Returns this source wrapped in an {@link r2_2}, passed through {@link a_2#o}.
     */
    public Observable<T> asObservable() {
        // Each call builds a new r2_2, so callers never share a wrapper.
        return a_2.o(new r2_2<T>(this));
    }
}
