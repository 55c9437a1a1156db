/*
 * Publishing or updating a driver's line through LineApi requests, with results going to a
 * MileageView. Every request uses a LoadingCallback, so the view shows loading on start and hides
 * it on finish. calculateMileage hands a successful result to showMileage. publishRoute and
 * updateRoute both pass their response to lineSent. mModel and mRootView come from BasePresenter,
 * where the constructor supplies a new LineApiImpl and the view.
 */
package presenter;

import android.content.Context;

import com.zalvodex.mobile.carpool.response.LineUpdateResponse;
import com.zalvodex.mobile.carpool.response.MleageResponse;
import com.zalvodex.mobile.carpool.response.PublishResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.utils.ToastUtils;

import net.cyvolin.api.community.entity.Coordinate;

import app.api.LineApiImpl;
import app.api.contract.LineApi;
import app.carpool.presenter.MileageView;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

/**
 * Publishing or updating a driver's line: asks the server for the trip's mileage, then sends the
 * line. A line the server takes (errcode 0) goes to the view's showMileageError, which closes the
 * release screen with its "published" message; any other answer shows the server's message.
 */
public class ReleasePresenter extends BasePresenter<LineApi, MileageView> {

    public Context context;

    /**
     * The model is always a fresh LineApiImpl; only the view and context come from the caller.
     */
    public ReleasePresenter(Context context, MileageView view) {
        super(new LineApiImpl(), view);
        this.context = context;
    }

    public void calculateMileage(Coordinate start, Coordinate end, String starttime, int seats, boolean acceptMulti) {
        mModel.queryMileage(start, end, starttime, seats, acceptMulti, new LoadingCallback<MleageResponse>() {
            @Override
            public void onSucceed(MleageResponse response) {
                // Only errcode 0 reaches the view; any other code shows just the server's errmsg
                // as a toast.
                if (response.getNtspheader().getErrcode() == 0) {
                    mRootView.showMileage(response);
                } else {
                    ToastUtils.showToast(response.getNtspheader().getErrmsg());
                }
            }
        });
    }

    public void publishRoute(Coordinate start, String startdesc, Coordinate end, String enddesc, int isfixed, String weekdays,
                             String traveldate, String starttime, int seats, String vehicleid, int mileage, int multimileage,
                             boolean acceptmulti, String remark) {
        // mileage and multimileage are passed through as given, so the caller must supply values,
        // usually from an earlier calculateMileage.
        mModel.publishLine(start, startdesc, end, enddesc, isfixed, weekdays, traveldate, starttime, seats, vehicleid,
                mileage, multimileage, acceptmulti, remark, new LoadingCallback<PublishResponse>() {
                    @Override
                    public void onSucceed(PublishResponse response) {
                        lineSent(response);
                    }
                });
    }

    public void updateRoute(String lineId, Coordinate start, String startdesc, Coordinate end, String enddesc, int isfixed,
                            String weekdays, String traveldate, String starttime, int seats, String vehicleid, int mileage,
                            int multimileage, boolean acceptmulti, String remark) {
        // Same fields as publishRoute plus lineId, which picks the line to change; the result goes
        // through the same lineSent.
        mModel.updateLine(lineId, start, startdesc, end, enddesc, isfixed, weekdays, traveldate, starttime, seats, vehicleid,
                mileage, multimileage, acceptmulti, remark, new LoadingCallback<LineUpdateResponse>() {
                    @Override
                    public void onSucceed(LineUpdateResponse response) {
                        lineSent(response);
                    }
                });
    }

    /**
     * Takes the shared ApiResponseBean type so publish and update responses are handled alike
     * through getNtspheader.
     */
    private void lineSent(ApiResponseBean response) {
        if (response.getNtspheader().getErrcode() == 0) {
            mRootView.showMileageError(response.getNtspheader().getErrmsg());
        } else {
            ToastUtils.showToast(response.getNtspheader().getErrmsg());
        }
    }

    /**
     * Non-static so it can reach mRootView; the presenter is handed to PresenterCallback's
     * constructor.
     */
    private abstract class LoadingCallback<T> extends PresenterCallback<T> {
        LoadingCallback() {
            super(ReleasePresenter.this);
        }

        @Override
        public void onStart() {
            mRootView.showLoading();
        }

        @Override
        public void onFinish() {
            mRootView.hideLoading();
        }
    }
}
