/*
 * Receives main page data, or a signal that loading it failed.
 */
package app.carpool.presenter;

import com.zalvodex.mobile.carpool.response.DriverMainDataResponse;

public interface DriverMainDataView {

    void showPageData(DriverMainDataResponse response);

    void showPageDataFail();

}
