package app.api.contract;

import com.zalvodex.mobile.api.response.UserInfoResponse;
import com.zalvodex.mobile.api.response.UserUpdateResponse;
import com.zalvodex.mobile.user.entity.UserInfoBean;
import app.net.PresenterCallback;

/**
 * The requests that UserApiImpl posts; presenters hold the model by this type.
 */
public interface UserApi {
    void updateUser(UserInfoBean userInfo, PresenterCallback<UserUpdateResponse> callback);

    void getUserInfo(PresenterCallback<UserInfoResponse> callback);
}
