package app.carpool.presenter;

import app.mvp.BasePresenter;

/**
 * Presenter of the vehicle details screen, which shows the vehicle handed to it in its extras
 * and asks the server for nothing: no model and no calls of its own.
 */
public class VehicleDetailsPresenter extends BasePresenter<Object, CarListView> {

    public VehicleDetailsPresenter() {
        super();
    }
}
