/*
 * Loads a passenger's home page through PassengerHomeService, wraps the request in the view's
 * loading indicator and hands the response to showPassengerHome.
 */
package app.carpool.presenter2;

import android.content.Context;

import com.zalvodex.mobile.carpool.guest.model.impl.PassengerHomeResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;

import app.carpool.api.PassengerHomeService;
import app.carpool.contract.PassengerHomeApi;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

public class PassengerHomePresenter extends BasePresenter<PassengerHomeApi, PassengerHomeView> {

    public PassengerHomePresenter(Context context, PassengerHomeView rootView) {
        super(rootView);
        // The model is assigned after the view-only super constructor, so each presenter gets its
        // own PassengerHomeService.
        mModel = new PassengerHomeService();
    }

    public void loadPassengerHome(String passengerId) {
        mModel.getPassengerHome(passengerId, new PresenterCallback<PassengerHomeResponse>() {

            @Override
            public void onSucceed(PassengerHomeResponse response) {
                // These callbacks use mRootView without a null check, so the view must stay
                // attached until the request completes.
                mRootView.showPassengerHome(response);
            }

            @Override
            public void onFinish() {
                mRootView.hideLoading();
            }

            @Override
            public void onStart() {
                mRootView.showLoading();
            }

            @Override
            public void onFailed(int errcode, ResponseNtspHeader responseNtspHeader) {
                super.onFailed(errcode, responseNtspHeader);
                // Any failure code except 200 hides the loader here as well as in onFinish.
                if (200 != errcode) {
                    mRootView.hideLoading();
                }
            }
        });
    }
}
