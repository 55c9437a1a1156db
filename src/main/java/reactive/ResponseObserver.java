package reactive;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;

/**
 * Observer of a server reply, for calls returned as Observable or as Maybe: a reply reaches
 * onSuccess either way (an Observable's onNext hands it on), so subclasses override onSuccess, or
 * onNext when they want the Observable's form.
 */
public abstract class ResponseObserver<T> implements Observer<T>, MaybeObserver<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onSuccess(T t) {
    }
}
