/*
 * Requests one driver's home page data from the server by posting the base parameters plus the
 * driver id, and hands the parsed DriverHomeResponse to the presenter callback.
 */
package app.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.response.DriverHomeResponse;

import java.util.HashMap;

import app.contract.DriverHomeContract;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class DriverHomeApi extends BaseRequestParams implements DriverHomeContract {
/*司机主页*/
    @Override
    public void getDriverHome(String driverZjId, final PresenterCallback<DriverHomeResponse> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
        params.put("driverzjid",driverZjId);

        RequestManager.getInstance().postRequest("/mutualtravel/user/driverhome",
                params, DriverHomeResponse.class, new HttpResponseModelListener<DriverHomeResponse>(callback){
                    @Override
                    public void onSuccess(int what, Response<DriverHomeResponse> response) {
                        // Passed on without checking the header error code, so a server-side
                        // failure still arrives here as a success.
                        callback.onSucceed(response.get());
                    }
                },this);
    }
}
