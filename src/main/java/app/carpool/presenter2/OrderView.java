/*
 * Order list screen contract: car loading, showing loaded orders with display flags, and an error
 * state carrying the same loading flag.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.response.PassengerOrderResponse;

public interface OrderView  {

    void showCarLoading();

    void ShowJourneyOrder(PassengerOrderResponse data, boolean show_loading, boolean jump_to_detail);

    void ShowErrorOrder(boolean show_loading);
}
