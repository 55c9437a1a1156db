/*
 * Presenter with no actions of its own, which only binds a context and view and sets a
 * JourneyListApi as its Object-typed model.
 */
package app.carpool.presenter;

import android.content.Context;

import app.api.JourneyListApi;
import app.mvp.BasePresenter;

public class PlaceholderPresenter extends BasePresenter<Object, PlaceholderView> {

    public Context context;

    public PlaceholderPresenter(Context context, PlaceholderView view) {
        super(view);
        this.context = context;
        mModel = new JourneyListApi();
    }
}
