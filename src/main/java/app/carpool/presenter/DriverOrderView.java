/*
 * Receives a driver's journey list with its refresh flag, or an error signal.
 */
package app.carpool.presenter;

import com.zalvodex.mobile.carpool.response.DriverJourneysResponse;

public interface DriverOrderView {

    void ShowDriverOrder(DriverJourneysResponse response, boolean refresh);

    void ShowErrorOrder();

}
