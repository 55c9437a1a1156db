/*
 * Polls a journey's position. Each reply with a non-null point goes to the view as a LatLng, and
 * every finished request schedules the next one five seconds later through a Handler created on
 * first use. startPolling clears the stopped flag and issues a request; stopPolling sets the flag
 * and drops pending posts, which ends the loop.
 */
package app.carpool.presenter2;

import android.os.Handler;

import com.amap.api.maps.model.LatLng;
import com.zalvodex.mobile.carpool.response.PositionResponse;

import app.carpool.contract.PositionApi;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

public class PositionPollPresenter extends BasePresenter<PositionApi, PositionView> {

    private boolean polling;
    private boolean stopped;
    private Handler pollHandler;

    public PositionPollPresenter(PositionApi positionApi, PositionView view) {
        super(positionApi, view);
    }

    public void startPolling(String journeyId) {
        // Without a model nothing is requested, so no callback runs and no later poll is posted.
        if (mModel == null) return;
        stopped = false;
        mModel.getPosition(journeyId, new PositionCallback(journeyId));
    }

    public void stopPolling() {
        // Drops polls that are waiting. A request already in flight still reaches onFinish but
        // posts no new poll.
        stopped = true;
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
    }

    class PositionCallback extends PresenterCallback<PositionResponse> {

        private final String journeyId;

        PositionCallback(String journeyId) {
            this.journeyId = journeyId;
        }

        @Override
        public void onStart() {
            if (polling) {
                mRootView.showCarLoading();
            }
        }

        @Override
        public void onSucceed(PositionResponse response) {
            if (response.point != null) {
                // The lat and lon strings are parsed with Double.valueOf, e.g. "31.2" and "121.5"
                // give LatLng(31.2, 121.5).
                mRootView.showPosition(new LatLng(Double.valueOf(response.point.lat), Double.valueOf(response.point.lon)));
            }
        }

        @Override
        public void onFinish() {
            if (polling) {
                polling = false;
                mRootView.hideCarLoading();
            }
            // Checked after the indicator is hidden, so a stop still clears the loading state of
            // the last request.
            if (stopped) return;
            if (pollHandler == null) {
                // Bound to the Looper of the thread running onFinish, so polls run on that thread;
                // stopPolling later clears this same handler.
                pollHandler = new Handler();
            }
            // 每5秒重新查询一次位置
            pollHandler.postDelayed(new PollRunnable(), 5000L);
        }

        class PollRunnable implements Runnable {
            @Override
            public void run() {
                // Each run starts a fresh request with a new callback for the same journey, and
                // that keeps the loop going.
                startPolling(journeyId);
            }
        }
    }
}
