/*
 * Screen callbacks the presenter uses for a finished vehicle change and the code countdown.
 */
package vehicle.change;

import com.zalvodex.mobile.mvp.view.MvpView;

public interface ChangeVehicleView extends MvpView {

    void onVehicleChanged();

    void startCountdown();

    void endCountdown();
}
