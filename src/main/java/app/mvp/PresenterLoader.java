/*
 * Keeps one presenter in an Android Loader so it outlives configuration changes. onStartLoading
 * delivers the cached presenter or forces a load, and the forced load builds a new one through the
 * factory. Reset destroys the presenter. Building it through the factory also runs its onStart.
 */
package app.mvp;

import android.content.Context;
import android.content.Loader;

import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zalvodex.mobile.utils.LogUtils;

public class PresenterLoader<T extends BasePresenter> extends Loader<T> {
    public final String tag = PercentFormatter.class.getSimpleName();
    public final PresenterFactory<T> factory;
    public T presenter;

    public PresenterLoader(Context context, PresenterFactory<T> factory) {
        super(context);
        this.factory = factory;
    }

    @Override
    public void onForceLoad() {
        LogUtils.debug(tag, "onForceLoad start...");
        presenter = factory.create();
        deliverResult(presenter);
    }

    @Override
    public void onStartLoading() {
        LogUtils.debug(tag, "onStartLoading start...");
        if (presenter != null) {
            deliverResult(presenter);
        } else {
            forceLoad();
        }
    }

    @Override
    public void onReset() {
        // A reset before any load has nothing to destroy.
        if (presenter == null)
            return;
        presenter.onDestroy();
        presenter = null;
    }
}
