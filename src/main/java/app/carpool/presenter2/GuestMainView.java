/*
 * Guest main screen contract: render the fetched data, or show a failed request.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.response.GuestMainDataResponse;

public interface GuestMainView {
    void showGuestMainData(GuestMainDataResponse response);

    void RequestFailShow();
}
