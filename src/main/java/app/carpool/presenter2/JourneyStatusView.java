/*
 * Journey status screen contract: render a journey with the user's order and a passed-percent
 * flag, close, and show error codes or messages.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface JourneyStatusView extends MvpView {
    void showJourneyState(Journey journey, Order myOrder,boolean  calculatePassedPercent);

    void finishActivity();

    void showErrorCode(int errorCode);

    void showMessage(String errMsg, int code);
}
