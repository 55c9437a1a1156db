/*
 * Implements the journey contract by posting journey and user requests to fixed server paths and
 * delivering the results through PresenterCallback. Each method copies the shared base parameters,
 * adds an id where the call concerns one journey, and lets an HttpResponseModelListener subclass
 * shape the result in onSuccess. The shaping differs per method: some pass the whole parsed body,
 * homePage passes only the user info, and aboardJourney and cancelJourney reduce the reply to a
 * Boolean. mainPageDate and mainPageDate1 post to the same driver page path but parse it into
 * different response classes.
 */
package app.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.entity.MyUserInfo;
import com.zalvodex.mobile.carpool.response.DriverMainDataResponse;
import com.zalvodex.mobile.carpool.response.DriverPageResponse;
import com.zalvodex.mobile.carpool.response.GetDetailResponse;
import com.zalvodex.mobile.carpool.response.UserHomePageResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.HashMap;

import app.contract.JourneyContract;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

/**
 * @Describe 行程相关的api实现
 */

public class JourneyApiImpl extends BaseRequestParams implements JourneyContract {

    /*行程详情*/
    @Override
    public void getJourneyDetail(String id, final PresenterCallback<GetDetailResponse> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        // The journey id goes under the key id, the same key aboardJourney, cancelJourney and
        // agreeJourney use.
        params.put("id",id);
        RequestManager.getInstance().postRequest("/mutualtravel/journey/getdetail",
                params, GetDetailResponse.class, new HttpResponseModelListener<GetDetailResponse>(callback){
                    @Override
                    public void onSuccess(int what, Response<GetDetailResponse> response) {
                        // The whole detail body is forwarded with no error code check.
                        callback.onSucceed(response.get());
                    }
                },this);
    }

/*用户个人主页*/
    @Override
    public void homePage(final PresenterCallback<MyUserInfo> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        RequestManager.getInstance().postRequest("/mutualtravel/user/homepage",
                params, UserHomePageResponse.class, new HttpResponseModelListener<UserHomePageResponse>(callback){
                    @Override
                    public void onSuccess(int what, Response<UserHomePageResponse> response) {
                        // Only a zero error code passes; the callback then gets just the userinfo
                        // field, not the wrapping response, and any other code leaves this
                        // override silent.
                        if (response.get().getNtspheader().getErrcode()==0)
                        {
                            callback.onSucceed(response.get().userinfo);
                        }

                    }
                },this);
    }

    /*行程检票*/
    @Override
    public void aboardJourney(String id, final PresenterCallback<Boolean> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        params.put("id",id);
        RequestManager.getInstance().postRequest("/mutualtravel/journey/aboard",
                params, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback){
                    @Override
                    public void onSuccess(int what, Response<ApiResponseBean> response) {
                        // Reduces the reply to a flag: true only when the header error code is 0,
                        // so the caller learns nothing else from the body.
                        callback.onSucceed(response.get().getNtspheader().getErrcode()==0);
                    }
                },this);
    }


    /*司机行程页
    * 已废弃
    * */

    @Override
    @Deprecated
    public void mainPageDate(final PresenterCallback<DriverMainDataResponse> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        // Same path as mainPageDate1 below, but the body is parsed as DriverMainDataResponse.
        RequestManager.getInstance().postRequest("/mutualtravel/journey/driverpage",
                params, DriverMainDataResponse.class, new HttpResponseModelListener<DriverMainDataResponse>(callback){
                    @Override
                    public void onSuccess(int what, Response<DriverMainDataResponse> response) {
                        callback.onSucceed(response.get());
                    }
                },this);
    }

    /*司机行程页
     * */
    @Override
    public void mainPageDate1(final PresenterCallback<DriverPageResponse> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        RequestManager.getInstance().postRequest("/mutualtravel/journey/driverpage",
                params, DriverPageResponse.class, new HttpResponseModelListener<DriverPageResponse>(callback){
                    @Override
                    public void onSuccess(int what, Response<DriverPageResponse> response) {
                        // Unlike DriverApi.JourneyDriverpage, which posts to the same path, this
                        // forwards the body without checking the error code.
                        callback.onSucceed(response.get());
                    }
                },this);
    }



    /*取消行程*/
    @Override
    public void cancelJourney(String id, final PresenterCallback<Boolean> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        params.put("id",id);
        RequestManager.getInstance().postRequest("/mutualtravel/journey/cancel",
                params, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback){
                    @Override
                    public void onSuccess(int what, Response<ApiResponseBean> response) {
                        // As in aboardJourney, an error code of 0 becomes true and anything else
                        // false.
                        callback.onSucceed(response.get().getNtspheader().getErrcode()==0);
                    }
                },this);
    }

    /*同意乘客行程*/
    @Override
    public void agreeJourney(String id, final PresenterCallback<ApiResponseBean> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        params.put("id",id);
        RequestManager.getInstance().postRequest("/mutualtravel/journey/agree",
                params, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback){
                    @Override
                    public void onSuccess(int what, Response<ApiResponseBean> response) {
                        // The full ApiResponseBean is forwarded, so the caller reads the error
                        // code itself rather than receiving a Boolean as cancelJourney gives.
                        callback.onSucceed(response.get());
                    }
                },this);
    }

}
