/*
 * View contract that receives an array of journeys to display.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface JourneyListView extends MvpView {

    void showJourneys(Journey[] passList);
}
