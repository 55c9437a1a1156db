/*
 * Loads one line's detail and releases a line through a LineContract model, reporting both to a
 * LineDetailView. loadLineDetail caches the returned LineDetail in the public line field, which
 * getLine reads, so getLine returns null until a load succeeds. releaseLine closes the screen and
 * posts JourneyEventType.RELEASE on the default EventBus, but only when the reply header's error
 * code is 0.
 */
package app.carpool.presenter;

import com.zalvodex.mobile.carpool.entity.LineDetail;
import com.zalvodex.mobile.carpool.response.LineDetailResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.utils.ToastUtils;

import app.event.JourneyEventType;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;
import de.greenrobot.event.EventBus;
import app.contract.LineContract;

public class LineDetailPresenter extends BasePresenter<LineContract, LineDetailView> {

    /**
     * Holds the last successfully loaded detail, and each successful loadLineDetail overwrites it.
     */
    public LineDetail line;

    public LineDetailPresenter(LineContract model, LineDetailView view) {
        super(model, view);
    }

    public void releaseLine(String lineid)
    {
        mModel.cancelLine(lineid, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onStart() {
                mRootView.showLoading();
            }
            @Override
            public void onFinish() {
                mRootView.hideLoading();
            }
            @Override
            public void onSucceed(ApiResponseBean apiResponse) {
                // A delivered reply can still carry a business error. Code 0 finishes the activity
                // and announces the release, while any other code shows the server's message
                // instead.
                if (apiResponse.getNtspheader().getErrcode() == 0) {
                    mRootView.finishActivity();
                    EventBus.getDefault().post(JourneyEventType.RELEASE);
                } else {
                    ToastUtils.showToast(apiResponse.getNtspheader().getErrmsg());
                }
            }
        });
    }

    public LineDetail getLine() {
        return line;
    }

    public void loadLineDetail(String lineid)
    {
        mModel.getLineDetail(lineid, new PresenterCallback<LineDetailResponse>() {
            @Override
            public void onStart() {
                mRootView.showCarLoading();
            }
            @Override
            public void onFinish() {
                mRootView.hideCarLoading();
            }
            @Override
            public void onSucceed(LineDetailResponse apiResponse) {
                line = apiResponse.getLine();
                mRootView.showLineDetail(line);
            }

            @Override
            public void onFailed(int errorCode, ResponseNtspHeader header) {
                super.onFailed(errorCode, header);
               // A failure first runs the base callback handling, then puts the view into its
               // network error state.
               mRootView.networkError();
            }
        });
    }
}
