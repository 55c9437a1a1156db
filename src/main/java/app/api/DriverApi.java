/*
 * Wraps three driver-side server calls: fetching authentication data, loading the driver journey
 * page and cancelling a line. Each method starts from the shared base parameter map, adds its own
 * fields, and posts to a fixed path through the RequestManager singleton, naming the class the
 * response body is parsed into. Results reach the caller only through the PresenterCallback, from
 * inside the listener's onSuccess override, so every method returns before any data arrives.
 */
package app.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.response.DriverPageResponse;
import com.zalvodex.mobile.carpool.response.GetDriverAuthenticationResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.HashMap;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class DriverApi extends BaseRequestParams implements DriverInfoApi {

    /*司机获取认证信息*/
    @Override
    public void getAuthentication(final PresenterCallback<GetDriverAuthenticationResponse> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();


        RequestManager.getInstance().postRequest("/mutualtravel/driver/getauthentication",
                params, GetDriverAuthenticationResponse.class, new HttpResponseModelListener<GetDriverAuthenticationResponse>(callback){
                    @Override
                    public void onSuccess(int what, Response<GetDriverAuthenticationResponse> response) {
                        response.get().getNtspheader().getErrcode();
                        // Forwards the parsed body whatever its error code holds, so the caller
                        // must check the header itself.
                        callback.onSucceed(response.get());
                    }
                },this);
    }

    /*司机进入行程页*/
    @Override
    public void JourneyDriverpage(final PresenterCallback<DriverPageResponse> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();


        RequestManager.getInstance().postRequest("/mutualtravel/journey/driverpage",
                params, DriverPageResponse.class, new HttpResponseModelListener<DriverPageResponse>(callback){
                    @Override
                    public void onSuccess(int what, Response<DriverPageResponse> response) {
                        // Only an error code of 0 reaches the callback; for any other code this
                        // override calls nothing, unlike getAuthentication.
                        if (response.get().getNtspheader().getErrcode()==0) {
                            callback.onSucceed(response.get());
                        }
                    }
                },this);
    }


    /*取消线路*/
    public void cancelLine(String id, final PresenterCallback<ApiResponseBean> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        // The line id is sent under the key id; this posts to the same path as LineApi.cancelLine.
        params.put("id",id);

        RequestManager.getInstance().postRequest("/mutualtravel/line/cancel",
                params, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback){
                    @Override
                    public void onSuccess(int what, Response<ApiResponseBean> response) {
                        callback.onSucceed(response.get());
                    }
                },this);
    }


}
