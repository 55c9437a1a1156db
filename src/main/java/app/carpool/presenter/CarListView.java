package app.carpool.presenter;

import com.zalvodex.mobile.mvp.view.MvpView;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

import java.util.List;

/**
 * View for the user's vehicle list that VehicleListPresenter loads.
 */
public interface CarListView extends MvpView {
    void showVehicleList(List<VehicleInfo> vehicles);
}
