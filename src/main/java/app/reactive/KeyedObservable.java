/*
 * An Observable that carries one key, fixed when it is constructed.
 */
package app.reactive;

import io.reactivex.Observable;

public abstract class KeyedObservable<K,T> extends Observable<T> {

    public final K key;

    public KeyedObservable(K key) {
        this.key = key;
    }
}
