/*
 * Posts a query for one page of rear-mirror events to /rvm/event/list through RequestManager. The
 * filters are merged into the base request parameters, and the parsed RvmEventsResponse is passed
 * to the presenter callback.
 */
package app.model;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.api.response.RvmEventsResponse;

import java.util.HashMap;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class RvmEventModelImpl extends BaseRequestParams implements RvmEventModel {

    @Override
    public void queryRvmEvents(String nextId, String vehicleId, String eventTypes, String beginTime, String endTime,
                               final PresenterCallback<RvmEventsResponse> callback) {
        // Every key is put even when its value is null, so the first page or an unfiltered query
        // still carries the names.
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("vehicleid", vehicleId);
        params.put("nextid", nextId);
        params.put("eventtypes", eventTypes);
        params.put("begintime", beginTime);
        params.put("endtime", endTime);
        RequestManager.getInstance().postRequest("/rvm/event/list", params, RvmEventsResponse.class,
                new HttpResponseModelListener<RvmEventsResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<RvmEventsResponse> response) {
                        callback.onSucceed(response.get());
                    }
                }, this);
    }
}
