/*
 * Fetches the user home page through UserHomePageApi and forwards the loading state and result to
 * a UserHomePageView. Each callback checks mRootView for null before using it, so a reply that
 * arrives once the view reference is null is dropped.
 */
package app.carpool.presenter;

import android.content.Context;

import com.zalvodex.mobile.carpool.response.UserHomePageResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;

import app.api.UserHomePageApi;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;
import app.contract.UserHomePageContract;

public class UserHomePagePresenter extends BasePresenter<UserHomePageContract, UserHomePageView> {

    public Context context;

    public UserHomePagePresenter(Context context, UserHomePageView view) {
        super(view);
        this.context = context;
        mModel = new UserHomePageApi();
    }

    public void loadUserHomePage() {
        mModel.UserHomepage(new PresenterCallback<UserHomePageResponse>() {
            @Override
            public void onStart() {
                if (mRootView != null)
                    mRootView.showCarLoading();
            }

            @Override
            public void onFinish() {
                if (mRootView != null)
                    mRootView.hideCarLoading();
            }
            @Override
            public void onSucceed(UserHomePageResponse apiResponse) {
                if (mRootView != null)
                     mRootView.showUserHomePage(apiResponse);

            }
            @Override
            public void onFailed(int code, ResponseNtspHeader errorMsg) {
                // A negative code counts as a network-level failure and is shown through the
                // view's networkError. A zero or positive code goes to the base callback's default
                // handling instead. For example, code -1 calls networkError and code 500 calls
                // super.onFailed.
                if (code < 0) {
                    if (mRootView != null)
                        mRootView.networkError();
                } else {
                    super.onFailed(code, errorMsg);
                }
            }
        });
    }


}
