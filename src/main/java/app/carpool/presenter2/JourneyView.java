/*
 * View contract for JourneyPresenter: it receives the apply id, the cached journey, and each
 * loaded detail with its first order or null.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface JourneyView extends MvpView {
    void showJourneyId(String id);

    void showJourney(Journey journey);

    void showJourneyDetail(Journey journey, Order order);
}
