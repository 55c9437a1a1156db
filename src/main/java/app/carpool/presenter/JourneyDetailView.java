/*
 * Screen calls the journey detail presenter makes: show the journey, toggle the confirm, cancel
 * and comment buttons, list passenger orders, and report a finished journey.
 */
package app.carpool.presenter;

import com.zalvodex.mobile.carpool.entity.GuestOrder;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.mvp.view.MvpView;

import java.util.List;

public interface JourneyDetailView extends MvpView {
    void setCancelButtonVisible(boolean visible);

    void onJourneyFinished();

    void showJourneyDetail(Journey journeys);

    void setConfirmButtonVisible(boolean visible);

    /**
     * The second list holds orders still awaiting agreement.
     */
    void showPassengerOrders(List<GuestOrder> guestOrdersList,
                             List<GuestOrder> noAgreeOrders,
                             int journeyStatus,
                             int journeySurplusSeats,
                             boolean acceptMulti);

    void setCommentButtonVisible(boolean visible);
}
