/*
 * Declares two asynchronous tour-record calls, one listing records for a user and tour and one
 * toggling an applaud on a record; both answer through a presenter callback.
 */
package app.api.service;

import com.zalvodex.mobile.api.response.TourRecordApplaudResponse;
import com.zalvodex.mobile.api.response.TourRecordListResponse;

import app.net.PresenterCallback;

/**
 * TourRecord APIs
 */
public interface TourRecordApi {

    void requestTourRecordList(String userId, String tourId, PresenterCallback<TourRecordListResponse> listener);

    //点赞
    void applaudTourRecord(String tourrecorduuid, boolean isApplaud, PresenterCallback<TourRecordApplaudResponse> listener);
}
