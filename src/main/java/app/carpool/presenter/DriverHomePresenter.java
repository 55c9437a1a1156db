/*
 * Fetches the driver home data for one car id through DriverHomeApi and pushes it into a
 * DriverHomeView. loadHome shows the loading indicator when the request starts and hands the
 * response to showHomeData. It hides the indicator on a failure whose code is not 200, and again
 * when the request finishes.
 */
package app.carpool.presenter;

import android.content.Context;

import app.contract.DriverHomeContract;
import app.api.DriverHomeApi;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

import com.zalvodex.mobile.carpool.response.DriverHomeResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;

public class DriverHomePresenter extends BasePresenter<DriverHomeContract,DriverHomeView> {

    public Context context;

    public DriverHomePresenter(Context context, DriverHomeView view) {
        super(view);
        this.context=context;
        // The base class is given only the view, so the model is set here; loadHome depends on it.
        this.mModel = new DriverHomeApi();
    }

    public void loadHome(String carId) {
        mModel.getDriverHome(carId, new PresenterCallback<DriverHomeResponse>() {
            @Override
            public void onStart() {
                mRootView.showLoading();
            }

            @Override
            public void onSucceed(DriverHomeResponse driverHomeResponse) {
                mRootView.showHomeData(driverHomeResponse);
            }

            @Override
            public void onFailed(int code, ResponseNtspHeader header) {
                super.onFailed(code, header);
                if(code!=200){
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onFinish() {
                mRootView.hideLoading();
            }
        });
    }
}
