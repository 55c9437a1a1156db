/*
 * Submits two kinds of identity verification to the carpool backend: driver authentication built
 * from vehicle licence, driving licence and ID card objects, and user authentication built from
 * front and back strings. Each method starts from the shared base parameter map, adds its own
 * keys, and posts to its endpoint through the RequestManager singleton, naming the response class
 * to parse into. The success listener hands the parsed body straight to the presenter callback.
 */
package app.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.entity.DrivingLicense;
import com.zalvodex.mobile.carpool.entity.IdCard;
import com.zalvodex.mobile.carpool.entity.VehicleLicense;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.HashMap;

import app.api.contract.AuthApi;
import app.api.response.AuthResponse;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class AuthApiImpl extends BaseRequestParams implements AuthApi {

    @Override
    public void applyDriverAuthentication(VehicleLicense vehicleLicense, DrivingLicense drivingLicense, IdCard idCard, final PresenterCallback<ApiResponseBean> callback) {
        HashMap<String, Object> map = getBaseRequestParams();
        // The three licence arguments are stored as whole objects rather than strings, so the map
        // carries them as given to postRequest.
        map.put("vehiclelicense", vehicleLicense);
        map.put("drivinglicense", drivingLicense);
        map.put("idcard", idCard);
        RequestManager.getInstance().postRequest("/mutualtravel/driver/applyauthentication", map, ApiResponseBean.class,
                new HttpResponseModelListener<ApiResponseBean>(callback) {
                    @Override
                    public void onSuccess(int what, Response<ApiResponseBean> response) {
                        // The parsed body is forwarded with no error-code check, unlike the user
                        // and vehicle queries in this package, so the presenter has to inspect it.
                        callback.onSucceed(response.get());
                    }
                }, this);
    }

    @Override
    public void applyUserAuthentication(String front, String back, final PresenterCallback<AuthResponse> callback) {
        HashMap<String, Object> map = getBaseRequestParams();
        map.put("front", front);
        map.put("back", back);
        RequestManager.getInstance().postRequest("/mutualtravel/user/applyauthentication", map, AuthResponse.class,
                new HttpResponseModelListener<AuthResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<AuthResponse> response) {
                        callback.onSucceed(response.get());
                    }
                }, this);
    }
}
