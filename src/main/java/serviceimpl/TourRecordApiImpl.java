package serviceimpl;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.api.response.TourRecordApplaudResponse;
import com.zalvodex.mobile.api.response.TourRecordListResponse;

import java.util.HashMap;

import app.api.service.TourRecordApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

/**
 * The published tour records of one line product, a page from the cursor on, and their applause,
 * on the /dx/tourecord/ paths of api.TourRecordApi.
 */
public class TourRecordApiImpl extends BaseRequestParams implements TourRecordApi {

    @Override
    public void requestTourRecordList(String startId, String productId, final PresenterCallback<TourRecordListResponse> listener) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("startid", startId);
        params.put("productid", productId);
        RequestManager.getInstance().postRequest("/dx/tourecord/getproducttourlist", params, TourRecordListResponse.class,
                new HttpResponseModelListener<TourRecordListResponse>(listener) {
                    @Override
                    public void onSuccess(int what, Response<TourRecordListResponse> response) {
                        listener.onSucceed(response.get());
                    }
                }, this);
    }

    @Override
    public void applaudTourRecord(String tourrecorduuid, boolean isApplaud, final PresenterCallback<TourRecordApplaudResponse> listener) {
        // api.TourRecordApi.applaud: one path, the undo chosen by "cancel". isApplaud is the state
        // before the tap (the list turns it to !isApplaud), so an applauded record is taken back.
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("id", tourrecorduuid);
        params.put("cancel", isApplaud);
        RequestManager.getInstance().postRequest("/dx/tourecord/applaud", params, TourRecordApplaudResponse.class,
                new HttpResponseModelListener<TourRecordApplaudResponse>(listener) {
                    @Override
                    public void onSuccess(int what, Response<TourRecordApplaudResponse> response) {
                        listener.onSucceed(response.get());
                    }
                }, this);
    }
}
