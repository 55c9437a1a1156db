/*
 * Loads one page of a passenger's orders through JourneyListApi.getPassengerOrders and hands the
 * result to an OrderView. The carLoading flag chosen by the caller decides whether the car loading
 * indicator appears at start. That flag is forwarded to the view with every result or error call,
 * along with refresh on success.
 */
package app.carpool.presenter;

import app.carpool.presenter2.OrderView;
import app.api.JourneyListApi;
import app.net.PresenterCallback;

import com.zalvodex.mobile.carpool.response.PassengerOrderResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;

public class PassengerOrderPresenter {

    public OrderView view;
    public JourneyListApi model;

    public PassengerOrderPresenter(OrderView view) {
        this.view = view;
        this.model=new JourneyListApi();
    }


    public void loadPassengerOrders(String carId, int requestCount,
                                    final boolean carLoading, final boolean refresh) {
        model.getPassengerOrders(carId, requestCount, new PresenterCallback<PassengerOrderResponse>() {

            @Override
            public void onStart() {
                if (carLoading) {
                    view.showCarLoading();
                }
            }

            @Override
            public void onFinish() {
                view.ShowErrorOrder(carLoading);
            }

            @Override
            public void onSucceed(PassengerOrderResponse response) {
                view.ShowJourneyOrder(response,carLoading,refresh);

            }

            @Override
            public void onFailed(int code, ResponseNtspHeader header) {
                super.onFailed(code, header);
                // Codes other than 200 are reported as errors with the caller's carLoading flag.
                if(200!=code){
                    view.ShowErrorOrder(carLoading);
                }
            }
        });
    }

}
