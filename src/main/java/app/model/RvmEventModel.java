package app.model;

import com.zalvodex.mobile.api.response.RvmEventsResponse;

import app.net.PresenterCallback;

/**
 * The rear-mirror's events of a vehicle, a page at a time.
 */
public interface RvmEventModel {

    /**
     * nextId is the cursor of the page (null for the first); eventTypes, beginTime and endTime
     * ("yyyy-MM-dd HH:mm:ss") narrow the list where given.
     */
    void queryRvmEvents(String nextId, String vehicleId, String eventTypes, String beginTime, String endTime,
                        PresenterCallback<RvmEventsResponse> callback);
}
