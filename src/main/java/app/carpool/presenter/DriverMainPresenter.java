/*
 * Requests the driver main page data from JourneyApiImpl and forwards the result to a
 * DriverMainDataView. The view is a public field checked for null in each callback, so setting it
 * to null drops late results. A succeeded flag kept inside the callback object decides at finish
 * whether the failure view is shown.
 */
package app.carpool.presenter;

import android.content.Context;

import app.api.JourneyApiImpl;
import app.net.PresenterCallback;

import com.zalvodex.mobile.carpool.response.DriverMainDataResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;

public class DriverMainPresenter {

    public Context context;
    public DriverMainDataView view;
    public JourneyApiImpl model;

    public DriverMainPresenter(Context context, DriverMainDataView view) {
        this.model = new JourneyApiImpl();
        this.context = context;
        this.view = view;
    }

    public void loadMainData() {
        model.mainPageDate(new PresenterCallback<DriverMainDataResponse>() {

            // Each loadMainData call builds a fresh callback, so this flag starts false for every
            // request.
            private boolean succeeded;

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // showPageDataFail runs on finish unless the request succeeded.
                if (view != null && !succeeded)view.showPageDataFail();
            }

            @Override
            public void onSucceed(DriverMainDataResponse dataResponse) {
                succeeded = true;
                if (view != null)view.showPageData(dataResponse);
            }

            @Override
            public void onFailed(int code, ResponseNtspHeader header) {
                super.onFailed(code, header);
                if (view != null && code != 200) {
                    view.showPageDataFail();
                }

            }
        });

    }
}
