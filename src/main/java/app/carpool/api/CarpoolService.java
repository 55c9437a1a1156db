/*
 * Wraps the carpool journey and user endpoints as asynchronous POST calls. Each method starts from
 * the map returned by the inherited getBaseRequestParams, adds its own keys, and hands the path,
 * the map, the expected response class and a listener to the RequestManager singleton. Results
 * never come back as return values. They reach the caller's PresenterCallback from the listener's
 * onSuccess, usually as the whole parsed response. Two methods differ: homePage passes on only the
 * user info, and only when the header error code is 0, while isPositionAvailable passes on a
 * single field.
 */
package app.carpool.api;

import com.yanzhenjie.nohttp.rest.Response;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.entity.MyUserInfo;
import com.zalvodex.mobile.carpool.response.ApplyResponse;
import com.zalvodex.mobile.carpool.response.AvailableResponse;
import com.zalvodex.mobile.carpool.response.GetDetailResponse;
import com.zalvodex.mobile.carpool.response.GuestMainDataResponse;
import com.zalvodex.mobile.carpool.response.OrderDetailResponse;
import com.zalvodex.mobile.carpool.response.UserHomePageResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;

import app.carpool.contract.CarpoolApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

import java.util.HashMap;

public class CarpoolService extends BaseRequestParams implements CarpoolApi {

    @Override
    public void cancelOrder(String id, final PresenterCallback<ApiResponseBean> callback) {
        // Adds the journey id under the key id. The server receives key strings exactly as
        // written, so renaming a key changes the request.
        HashMap<String, Object> paramsMap = getBaseRequestParams();
        paramsMap.put("id", id);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/cancelorder"
                , paramsMap
                , ApiResponseBean.class
                , new HttpResponseModelListener<ApiResponseBean>(callback)
        {
            // Forwards the parsed body unchanged with no error-code check. A rejection from the
            // server still arrives through onSucceed, and the caller reads the header to tell it
            // apart.
            @Override
            public void onSuccess(int what, Response<ApiResponseBean> response) {
                callback.onSucceed(response.get());
            }
        }
        , this);
    }

    @Override
    public void applyWithoutRequirement(String id, String requirementId, int numbers
            , final PresenterCallback<ApplyResponse> callback) {
        // Sends the id, the requirement id and the numbers value to the norequirement endpoint,
        // which is separate from the one applyForRequirement uses.
        HashMap<String, Object> paramsMap = getBaseRequestParams();
        paramsMap.put("id", id);
        paramsMap.put("requirementid", requirementId);
        paramsMap.put("numbers", numbers);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/norequirement/apply"
                , paramsMap
                , ApplyResponse.class
                , new HttpResponseModelListener<ApplyResponse>(callback)
                {
                    @Override
                    public void onSuccess(int what, Response<ApplyResponse> response) {
                        callback.onSucceed(response.get());
                    }
                }
                , this);
    }

    @Override
    public void applyForRequirement(String id, String requirementId, int numbers, boolean acceptMulti
            , int mileage, final PresenterCallback<ApplyResponse> callback) {

        // Uses the same three keys as applyWithoutRequirement plus acceptmulti and mileage, and
        // posts to /journey/apply instead.
        HashMap<String, Object> paramsMap = getBaseRequestParams();
        paramsMap.put("id", id);
        paramsMap.put("requirementid", requirementId);
        paramsMap.put("numbers", numbers);
        paramsMap.put("acceptmulti", acceptMulti);
        paramsMap.put("mileage", mileage);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/apply"
                , paramsMap
                , ApplyResponse.class
                , new HttpResponseModelListener<ApplyResponse>(callback)
        {
            @Override
            public void onSuccess(int what, Response<ApplyResponse> response) {
                callback.onSucceed(response.get());
            }
        }
        , this);
    }

    @Override
    public void getDetail(String id, final PresenterCallback<GetDetailResponse> callback) {
        HashMap<String, Object> paramsMap = getBaseRequestParams();
        paramsMap.put("id", id);

        // Posts only the id and delivers the whole GetDetailResponse to the callback without
        // inspecting it.
        RequestManager.getInstance().postRequest("/mutualtravel/journey/getdetail"
                , paramsMap
                , GetDetailResponse.class
                , new HttpResponseModelListener<GetDetailResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<GetDetailResponse> response) {
                callback.onSucceed(response.get());
            }
        }
        , this);
    }

    @Override
    public void homePage( final PresenterCallback<MyUserInfo> callback) {
        // No extra keys are added, so the request carries only what getBaseRequestParams supplies.
        HashMap<String, Object> paramsMap = getBaseRequestParams();

        RequestManager.getInstance().postRequest("/mutualtravel/user/homepage"
                , paramsMap
                , UserHomePageResponse.class
                , new HttpResponseModelListener<UserHomePageResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<UserHomePageResponse> response) {
                       // The response is parsed as UserHomePageResponse, but the callback receives
                       // only its userinfo field. When the header errcode is anything other than
                       // 0, for example 1, onSucceed is not called from here at all.
                       if(response.get().getNtspheader().getErrcode() == 0)
                           callback.onSucceed(response.get().userinfo);
                    }
                }
                , this);
    }

    @Override
    public void isPositionAvailable(String id, final PresenterCallback<Boolean> tCallBack) {
        HashMap<String, Object> paramsMap = getBaseRequestParams();
        paramsMap.put("id", id);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/position/available"
                , paramsMap
                , AvailableResponse.class
                , new HttpResponseModelListener<AvailableResponse>(tCallBack) {
                    @Override
                    public void onSuccess(int what, Response<AvailableResponse> response) {
                        // Unwraps the isavailable field, so the callback sees a single Boolean
                        // rather than the response object.
                        tCallBack.onSucceed(response.get().isavailable);


                    }
                }
                , this);

    }

    @Override
    public void getOrderDetail(String orderId, final PresenterCallback<OrderDetailResponse> tCallBack) {

        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // The order id is sent under the generic key id, the same key the journey methods use.
        paramsMap.put("id", orderId);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/orderdetail"
                , paramsMap
                , OrderDetailResponse.class
                , new HttpResponseModelListener<OrderDetailResponse>(tCallBack) {
                    @Override
                    public void onSuccess(int what, Response<OrderDetailResponse> response) {
                        tCallBack.onSucceed(response.get());
                    }
                }
                , this);

    }

    @Override
    public void cancelApply(String orderId, final PresenterCallback<ApiResponseBean> tCallback) {

        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // Works like cancelOrder but posts to cancelapply. Both send the id under id and pass
        // ApiResponseBean on unchecked.
        paramsMap.put("id", orderId);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/cancelapply"
                , paramsMap
                , ApiResponseBean.class
                , new HttpResponseModelListener<ApiResponseBean>(tCallback) {
                    @Override
                    public void onSuccess(int what, Response<ApiResponseBean> response) {
                        tCallback.onSucceed(response.get());
                    }
                }
                , this);
    }

    public void getPassengerPage(Coordinate start, final PresenterCallback<GuestMainDataResponse> tCallback){

        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // The start Coordinate object itself goes into the map rather than separate values. How it
        // is encoded is left to the request layer.
        paramsMap.put("start", start);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/passengerpage"
                , paramsMap
                , GuestMainDataResponse.class
                , new HttpResponseModelListener<GuestMainDataResponse>(tCallback) {
                    @Override
                    public void onSuccess(int what, Response<GuestMainDataResponse> response) {
                        tCallback.onSucceed(response.get());
                    }
            }
            , this);
    }
}
