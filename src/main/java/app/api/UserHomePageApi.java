/*
 * Loads the user home page data by posting only the base parameters to the user home page path and
 * handing the full UserHomePageResponse to the callback.
 */
package app.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.response.UserHomePageResponse;

import java.util.HashMap;

import app.contract.UserHomePageContract;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class UserHomePageApi extends BaseRequestParams implements UserHomePageContract {
    /*获取个人主页上的信息*/
    @Override
    public void UserHomepage(final PresenterCallback<UserHomePageResponse> callback){
        HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();


        RequestManager.getInstance().postRequest("/mutualtravel/user/homepage",
                params, UserHomePageResponse.class, new HttpResponseModelListener<UserHomePageResponse>(callback){
                    @Override
                    public void onSuccess(int what, Response<UserHomePageResponse> response) {
                        // Only an error code of 0 gets through; JourneyApiImpl.homePage posts to
                        // the same path but passes on just the userinfo field.
                        if (response.get().getNtspheader().getErrcode()==0) {
                            callback.onSucceed(response.get());
                        }
                    }
                },this);
    }
}
