/*
 * Wraps three rear-mirror media calls. Both list requests start from the base parameters, add
 * their ids and post to a server path through RequestManager. On success they hand the parsed body
 * to the presenter callback, which is also passed to the listener's constructor. The file call
 * goes straight to OkHttpManager and reports back only through its callback.
 */
package model;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.api.response.RvmEventDetailListResponse;
import com.zalvodex.mobile.api.response.RvmTripMediasResponse;

import java.io.File;
import java.util.HashMap;

import app.http.FileUploadCall;
import app.http.OkHttpManager;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

/**
 * The rear-mirror's photos and videos: an event's medias page by page, a trip's medias, and the
 * download of one file.
 */
public class MirrorMediaModel extends BaseRequestParams {

    /** load 1 pages forward from cursor, any other value backward. */
    public void getEventDetailList(String eventId, String cursor, int load,
                                   final PresenterCallback<RvmEventDetailListResponse> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("eventid", eventId);
        params.put("cursor", cursor);
        // A load of 1 pages forward from cursor; any other value pages backward, so 0 and -1
        // behave the same.
        params.put("load", load);
        RequestManager.getInstance().postRequest("/rvm/event/detaillist", params, RvmEventDetailListResponse.class,
                new HttpResponseModelListener<RvmEventDetailListResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<RvmEventDetailListResponse> response) {
                        // response.get() is the body already parsed as RvmEventDetailListResponse,
                        // forwarded without checks.
                        callback.onSucceed(response.get());
                    }
                }, this);
    }

    public void getTripMedias(String tripId, String eventId, String cateId, String vehicleId,
                              final PresenterCallback<RvmTripMediasResponse> callback) {
        // Each id goes into the map as given, and HashMap accepts null values, so nothing here
        // checks them.
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("tripid", tripId);
        params.put("eventid", eventId);
        params.put("cateid", cateId);
        params.put("vehicleid", vehicleId);
        RequestManager.getInstance().postRequest("/rvm/trip/medias", params, RvmTripMediasResponse.class,
                new HttpResponseModelListener<RvmTripMediasResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<RvmTripMediasResponse> response) {
                        callback.onSucceed(response.get());
                    }
                }, this);
    }

    public void downloadFile(String url, File file, FileUploadCall.UploadCallback callback) {
        // The method returns nothing, so its outcome reaches the caller only through the callback.
        OkHttpManager.getInstance().uploadFile(url, file, callback);
    }
}
