package app.carpool.presenter2;

import com.zalvodex.mobile.mvp.view.MvpView;

import app.mvp.BasePresenter;

/**
 * Fixes the model type to Object and the view to MvpView and declares no members of its own.
 */
public class CarpoolBasePresenter extends BasePresenter<Object, MvpView> {

}
