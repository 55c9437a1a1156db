/*
 * Callbacks the journey driver presenter uses to push page data, failures, loading state and
 * cancel results to the screen.
 */
package app.carpool.presenter;

import com.zalvodex.mobile.carpool.response.DriverPageResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;

public interface JourneyDriverView {
    void showJourneyDriverData(DriverPageResponse apiResponse, boolean isRefresh);

    void showJourneyDriverFail(boolean isRefresh);

    void showLoading();

    void hideLoding();

    void canceLine(ApiResponseBean apiResponse);
}
