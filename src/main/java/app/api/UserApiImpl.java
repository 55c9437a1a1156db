/*
 * Reads and updates a user profile. updateUser posts a UserInfoBean, and getUserInfo posts only
 * the base parameters. Both go through the RequestManager singleton, and their listeners pass the
 * parsed body on only when its header error code is zero.
 */
package app.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.api.response.UserInfoResponse;
import com.zalvodex.mobile.api.response.UserUpdateResponse;
import com.zalvodex.mobile.user.entity.UserInfoBean;

import java.util.HashMap;

import app.api.contract.UserApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class UserApiImpl extends BaseRequestParams implements UserApi {

    @Override
    public void updateUser(UserInfoBean userInfo, final PresenterCallback<UserUpdateResponse> callback) {
        HashMap<String, Object> map = getBaseRequestParams();
        map.put("userinfo", userInfo);
        // updatefield is always sent as 0, and callers have no way to choose another value through
        // this method.
        map.put("updatefield", 0);
        RequestManager.getInstance().postRequest("/system/user/update", map, UserUpdateResponse.class,
                new HttpResponseModelListener<UserUpdateResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<UserUpdateResponse> response) {
                        // A nonzero errcode leaves this override without calling callback, so
                        // onSucceed is seen only for a zero code; for example, errcode 3 produces
                        // no onSucceed call here.
                        if (response.get().getNtspheader().getErrcode() == 0) {
                            callback.onSucceed(response.get());
                        }
                    }
                }, this);
    }

    @Override
    public void getUserInfo(final PresenterCallback<UserInfoResponse> callback) {
        HashMap<String, Object> map = getBaseRequestParams();
        // No keys are added beyond the base parameters.
        RequestManager.getInstance().postRequest("/system/user/query", map, UserInfoResponse.class,
                new HttpResponseModelListener<UserInfoResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<UserInfoResponse> response) {
                        if (response.get().getNtspheader().getErrcode() == 0) {
                            callback.onSucceed(response.get());
                        }
                    }
                }, this);
    }
}
