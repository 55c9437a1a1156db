/*
 * Drives the driver journey screen, where each public method sends one DriverApi request and
 * routes its callback events back to the JourneyDriverView given at construction. cancelLine shows
 * a loading indicator on start and passes a successful reply to the view's canceLine.
 * loadJourneyDriver passes the page reply to showJourneyDriverData, or null on failure, together
 * with the caller's refresh flag. Beyond the three fields set in the constructor, no state is kept
 * between calls.
 */
package app.carpool.presenter;

import android.content.Context;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.response.DriverPageResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.utils.ToastUtils;

import app.api.DriverApi;
import app.net.PresenterCallback;

public class JourneyDriverPresenter {

    /**
     * Created in the constructor rather than passed in, so each presenter instance owns its own
     * DriverApi.
     */
    public DriverApi model;
    public Context context;
    public JourneyDriverView view;

    public JourneyDriverPresenter(Context context, JourneyDriverView view) {
        this.model = new DriverApi();
        this.view = view;
        this.context = context;
    }

    public void cancelLine(String lineid) {
        model.cancelLine(lineid, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onFailed(int code, ResponseNtspHeader errorMsg) {
                super.onFailed(code, errorMsg);
                // Only a code other than 200 hides the indicator here. onFinish is empty, so
                // nothing in this presenter hides it after a success.
                if (200 != code) {
                    view.hideLoding();
                }
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSucceed(ApiResponseBean apiResponse) {
                view.canceLine(apiResponse);
            }
        });
    }


    public void loadJourneyDriver(final boolean isRefresh) {
        model.JourneyDriverpage(new PresenterCallback<DriverPageResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSucceed(DriverPageResponse apiResponse) {
                view.showJourneyDriverData(apiResponse, isRefresh);
            }

            @Override
            public void onFailed(int code, ResponseNtspHeader errorMsg) {
                super.onFailed(code, errorMsg);
                // The view is first told there is no data. For a non-200 code it then also gets a
                // toast and the failure callback. isRefresh is passed through unchanged in both
                // calls.
                view.showJourneyDriverData(null, isRefresh);
                if (200 != code) {
                    ToastUtils.showToast(context.getString(R.string.no_internet));
                    view.showJourneyDriverFail(isRefresh);
                }
            }
        });
    }
}
