/*
 * View contract that receives the loaded user profile and the result of a profile update.
 */
package app.carpool.presenter;

import com.zalvodex.mobile.api.response.UserInfoResponse;
import com.zalvodex.mobile.api.response.UserUpdateResponse;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface UserInfoView extends MvpView {
    void showUserInfo(UserInfoResponse userInfoEntity);

    void showUserUpdate(UserUpdateResponse apiResponse);
}
