/*
 * Queries events for the session's vehicle and passes them to an EventView. The constructor
 * captures the vehicle id and creates the model once. Each loadEvents call formats the date range,
 * asks the model for events, and routes the callback results to the view. isFirstLoad decides
 * whether the car loading indicator and the network error view are used.
 */
package app.mirror.media;

import android.content.Context;

import com.zalvodex.mobile.api.response.RvmEventsResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;

import app.model.RvmEventModel;
import app.model.RvmEventModelImpl;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;
import app.storage.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

public class RvmEventPresenter extends BasePresenter<RvmEventModel, EventView> {
    public SimpleDateFormat dateFormat;
    public Context context;
    public String vehicleId;

    public RvmEventPresenter(EventView rootView, Context context) {
        super(rootView);
        this.context = context;
        // The vehicle id is read only once here. If there is no session it stays null, and every
        // later query sends a null vehicle id.
        SessionVehicleInfoBean session = SessionManager.getInstance().getVehicleInfo();
        if (session != null) {
            vehicleId = session.getVehicleid();
        }
        mModel = new RvmEventModelImpl();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }


    /**
     * Dates that are null are sent as null instead of being formatted. Any other date becomes a
     * yyyy-MM-dd HH:mm:ss string in the default locale.
     */
    public void loadEvents(String nextId, String eventTypes, Date beginDate, Date endDate, final boolean isFirstLoad) {
        mModel.queryRvmEvents(nextId, vehicleId, eventTypes,
                beginDate != null ? dateFormat.format(beginDate) : null,
                endDate != null ? dateFormat.format(endDate) : null, new PresenterCallback<RvmEventsResponse>() {

            @java.lang.Override
            public void onStart() {
                if (isFirstLoad) {
                    mRootView.showCarLoading();
                }
            }

            @java.lang.Override
            public void onFinish() {
                if (mRootView == null) {
                    return;
                }
                if (isFirstLoad) {
                    mRootView.hideCarLoading();
                }
            }

            @java.lang.Override
            public void onFailed(int errorCode, ResponseNtspHeader header) {
                // A negative code on a first load shows the network error view. Positive codes,
                // and every failure on later pages, go to PresenterCallback's own handling.
                if (errorCode < 0 && isFirstLoad) {
                    mRootView.networkError();
                } else {
                    super.onFailed(errorCode, header);
                }

            }

            @java.lang.Override
            public void onSucceed(RvmEventsResponse response) {
                if (mRootView == null) {
                    return;
                }
                if (isFirstLoad) {
                    mRootView.hideCarLoading();
                }
                // A nonzero error code shows a toast of the form "code : message", but the method
                // does not return. The response's events and event types are still passed to the
                // view.
                if (response.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(response.getNtspheader().getErrcode() + " : " + response.getNtspheader().getErrmsg());
                    mRootView.hideLoading();
                }
                // A null or "" nextId marks a first page and gives isNextPage false; any other
                // value, such as "abc", gives true.
                if ("".equals(nextId) || nextId == null) {
                    mRootView.showEvents(response.getEvents(), response.getNextid(), false);
                } else {
                    mRootView.showEvents(response.getEvents(), response.getNextid(), true);
                }
                mRootView.showEventTypes(response.getEventtypes());
            }
        });
    }

}
