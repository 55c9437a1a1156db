/*
 * Reads and updates the current user's profile through UserApiImpl and reports the results to a
 * UserInfoView. Loading the profile uses the car-style indicator, while updating it uses the plain
 * indicator. In both cases onStart shows the indicator and onFinish hides it. Unlike the home page
 * presenter, these callbacks use mRootView without a null check, so the view must still be set
 * when the reply arrives.
 */
package app.carpool.presenter;

import android.content.Context;

import com.zalvodex.mobile.api.response.UserInfoResponse;
import com.zalvodex.mobile.api.response.UserUpdateResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.user.entity.UserInfoBean;

import app.api.UserApiImpl;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;
import app.api.contract.UserApi;

public class UserInfoPresenter extends BasePresenter<UserApi, UserInfoView> {

    public Context context;

    public UserInfoPresenter(Context context, UserInfoView view) {
        super(view);
        this.context = context;
        mModel = new UserApiImpl();
    }

    public void updateUserInfo(UserInfoBean userInfoEntity) {
        mModel.updateUser(userInfoEntity, new PresenterCallback<UserUpdateResponse>() {
            @Override
            public void onStart() {
                mRootView.showLoading();
            }

            @Override
            public void onFinish() {
                mRootView.hideLoading();
            }

            @Override
            public void onSucceed(UserUpdateResponse apiResponse) {
                mRootView.showUserUpdate(apiResponse);
            }

            @Override
            public void onFailed(int code, ResponseNtspHeader errorMsg) {
                super.onFailed(code, errorMsg);
                // For a non-200 failure this hides the indicator after the base handling, in
                // addition to the hide in onFinish.
                if (code != 200) {
                    mRootView.hideLoading();
                }
            }
        });
    }

    public void loadUserInfo() {
        mModel.getUserInfo(new PresenterCallback<UserInfoResponse>() {
            @Override
            public void onStart() {
                mRootView.showCarLoading();
            }

            @Override
            public void onFinish() {
                mRootView.hideCarLoading();
            }

            @Override
            public void onSucceed(UserInfoResponse apiResponse) {
                mRootView.showUserInfo(apiResponse);
            }

            @Override
            public void onFailed(int code, ResponseNtspHeader errorMsg) {
                super.onFailed(code, errorMsg);
                // Follows the same pattern as the update: for any code other than 200, the car
                // indicator is hidden after the base failure handling.
                if (200 != code) {
                    mRootView.hideCarLoading();
                }
            }
        });
    }
}
