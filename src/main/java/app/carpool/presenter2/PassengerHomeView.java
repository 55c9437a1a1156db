/*
 * View contract that receives the passenger home response for display.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.guest.model.impl.PassengerHomeResponse;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface PassengerHomeView extends MvpView{

    void showPassengerHome(PassengerHomeResponse response);
}
