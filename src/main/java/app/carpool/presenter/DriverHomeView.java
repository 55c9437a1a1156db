/*
 * Lets a presenter hand loaded driver home data to the screen.
 */
package app.carpool.presenter;

import com.zalvodex.mobile.carpool.response.DriverHomeResponse;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface DriverHomeView extends MvpView {
    void showHomeData(DriverHomeResponse homeResponse);

}
