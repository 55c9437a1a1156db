/*
 * Requests brief profile data for the logged-in user through the base API request class, using the
 * token handed to its constructor.
 */
package user;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.d_2;

import app.net.callback.RequestCallback;

import sdk.BaseApiRequest;

import sdkutil.GlobalContext;
import sdkutil.NetworkResults;

public class UserInfoRequest extends BaseApiRequest {

    /**
     * The context argument is not used; the request later takes its context from GlobalContext.
     */
    public UserInfoRequest(Context context, d_2 qqToken) {
        super(qqToken);
    }

    /**
     * 获取登录用户的简要信息
     */
    public void fetchSimpleUserInfo(RequestCallback listener) {
        Bundle bundle = buildParams();

        BaseApiRequest.ListenerWrapper request = new BaseApiRequest.ListenerWrapper(listener);
        NetworkResults.requestAsync(token, GlobalContext.getContext(), "user/get_simple_userinfo", bundle, "GET", request);
    }

}
