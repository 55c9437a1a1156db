/*
 * Loads one page of a driver's journeys through JourneyListApi.getDriverJourneys and passes them
 * to a DriverOrderView. On success the response and the refresh flag go to ShowDriverOrder. A
 * failure with a code other than 200, or a finish without success, triggers ShowErrorOrder.
 */
package app.carpool.presenter;

import app.api.JourneyListApi;
import app.net.PresenterCallback;

import com.zalvodex.mobile.carpool.response.DriverJourneysResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;

public class DriverOrderPresenter {

    public DriverOrderView view;
    public JourneyListApi model;

    public DriverOrderPresenter(DriverOrderView view) {
        this.view = view;
        this.model = new JourneyListApi();
    }


    public void loadDriverOrders(String carId, int requestCount,
                                 final boolean carLoading, final boolean refresh) {
        model.getDriverJourneys(carId, requestCount, new PresenterCallback<DriverJourneysResponse>() {

            // Created false with each new callback, so one call's success never carries over to
            // the next request.
            private boolean succeeded;

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // ShowErrorOrder runs on finish only when the load did not succeed.
                if (!succeeded) {
                    view.ShowErrorOrder();
                }
            }

            @Override
            public void onSucceed(DriverJourneysResponse response) {
                succeeded = true;
                // refresh is only forwarded here; the presenter does not read it itself.
                view.ShowDriverOrder(response,refresh);

            }

            @Override
            public void onFailed(int code, ResponseNtspHeader header) {
                super.onFailed(code, header);
                if(200!=code){
                    view.ShowErrorOrder();
                }

            }
        });
    }
}
