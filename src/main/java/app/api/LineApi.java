/*
 * Implements the line contract with two posts keyed by a line id: one loads the line detail, the
 * other cancels the line. Both put the id into the base parameter map and forward the parsed body
 * to the callback without looking at its error code.
 */
package app.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.response.LineDetailResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.HashMap;

import app.contract.LineContract;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class LineApi extends BaseRequestParams implements LineContract {

    /*线路详情*/
    @Override
    public void getLineDetail(String id, final PresenterCallback<LineDetailResponse> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        // The same id key is used by cancelLine, which posts it to the cancel path instead.
        params.put("id",id);

        RequestManager.getInstance().postRequest("/mutualtravel/line/detail",
                params, LineDetailResponse.class, new HttpResponseModelListener<LineDetailResponse>(callback){
                    @Override
                    public void onSuccess(int what, Response<LineDetailResponse> response) {
                        callback.onSucceed(response.get());
                    }
                },this);
    }
/*取消线路*/
    @Override
    public void cancelLine(String id, final PresenterCallback<ApiResponseBean> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        params.put("id",id);

        RequestManager.getInstance().postRequest("/mutualtravel/line/cancel",
                params, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback){
                    @Override
                    public void onSuccess(int what, Response<ApiResponseBean> response) {
                        // The ApiResponseBean is passed on as is, so success or failure must be
                        // read from its header by the caller; DriverApi.cancelLine posts to the
                        // same path.
                        callback.onSucceed(response.get());
                    }
                },this);
    }

}
