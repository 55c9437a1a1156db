package app.carpool.presenter2;

import app.mvp.BasePresenter;

/**
 * Fixes both BasePresenter type parameters to Object and declares no members of its own.
 */
public class CarpoolBasePresenter extends BasePresenter<Object, Object> {

}
