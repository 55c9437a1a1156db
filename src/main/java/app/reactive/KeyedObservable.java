package app.reactive;

import g7.o_2;

public abstract class KeyedObservable<K,T> extends o_2<T> {

    /**
     * Set once in the constructor; null is stored as given.
     */
    public final K key;

    public KeyedObservable(K key) {
        this.key = key;
    }
}
