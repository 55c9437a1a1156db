/*
 * Drives a carpool route list screen. It fetches recommended lines for a searched trip, or pages
 * through routes near the device's current location, and hands each result to the view's
 * showJourneys while toggling its car loading indicator. Paging keeps a cursor in nextId, which
 * each near-routes reply replaces. openLineDetail needs the requirement that those replies carry,
 * or that onRequirementChanged sets, before it opens a line's detail screen.
 */
package app.carpool.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.zalvodex.mobile.MyApplication;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.entity.Requirement;
import com.zalvodex.mobile.carpool.guest.GuestLineDetailActivity;
import com.zalvodex.mobile.carpool.response.NearRouteLocationResponse;
import com.zalvodex.mobile.carpool.response.RecommendResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;

import app.carpool.api.RouteRecommendService;
import app.carpool.contract.RouteRecommendApi;
import location.LocationHelper;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;

/**
 * 推荐路线页面Presenter
 */
public class CarpoolLinePresenter2 extends BasePresenter<RouteRecommendApi, JourneyListView> {

    /**
     * Kept only to launch the detail activity from openLineDetail.
     */
    private Context context;

    // 用于下一次获取数据使用
    private String nextId;
    /**
     * Set from the caller's search, or from the last successful near-routes page. While it is null,
     * openLineDetail refuses to launch.
     */
    private Requirement requirement;

    public CarpoolLinePresenter2(Context context, JourneyListView view) {
        super(view);
        this.context = context;
        this.mModel = new RouteRecommendService();
    }

    public void requestRecommendLines(Coordinate startPoint, String startTitle,
                                      Coordinate endPoint, String endTitle,
                                      String startTime, int radius) {
        // A search leaves nextId and requirement untouched; the view gets the returned lines as
        // they are.
        mModel.recommend(startPoint, startTitle, endPoint, endTitle, startTime, radius, new PresenterCallback<RecommendResponse>() {
            @Override
            public void onStart() {
                mRootView.showCarLoading();
            }

            @Override
            public void onSucceed(RecommendResponse response) {
                mRootView.showJourneys(response.lines);
            }

            @Override
            public void onFailed(int failCode, ResponseNtspHeader response) {
                super.onFailed(failCode, response);
                // Failure codes other than 200 hide the indicator here as well as in onFinish.
                if (200 != failCode) {
                    mRootView.hideCarLoading();
                }
            }

            @Override
            public void onFinish() {
                mRootView.hideCarLoading();
            }
        });
    }


    public void onRequirementChanged(Requirement requirement) {
        this.requirement = requirement;
    }

    public void loadNextLine() {
        // Asks LocationHelper for one fix. When the fix is null or has a nonzero error code,
        // nothing is requested and no indicator is shown.
        new LocationHelper(MyApplication.getInstance2().getApplicationContext(), new LocationHelper.LocationCallback() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == 0) {
                    Coordinate coordinate = new Coordinate();
                    // Coordinates travel as decimal strings, e.g. a longitude of 121.47 becomes
                    // "121.47".
                    coordinate.lon = location.getLongitude() + "";
                    coordinate.lat = location.getLatitude() + "";
                    // Sends the current cursor, which is still null before the first page has
                    // arrived.
                    mModel.getNearRoutes(coordinate, nextId, new PresenterCallback<NearRouteLocationResponse>() {
                        @Override
                        public void onSucceed(NearRouteLocationResponse response) {
                            if (response.getNtspheader().getErrcode() == 0) {
                                // An empty cursor, or one equal to the cursor just sent, means
                                // there are no more pages. The reply is still applied below, so a
                                // later call sends that same cursor again.
                                if (TextUtils.isEmpty(response.nextid) || response.nextid.equals(nextId)) {
                                    mRootView.showToast("没有更多数据了");
                                }
                                nextId = response.nextid;
                                // Overwrites any requirement set by onRequirementChanged with the
                                // one from this reply.
                                requirement = response.requirement;
                                mRootView.showJourneys(response.lines);
                            } else {
                                mRootView.showToast(response.getNtspheader().getErrmsg());
                            }
                        }

                        @Override
                        public void onStart() {
                            // The car indicator shows only for the first page, while nextId is
                            // still empty; later pages load without it.
                            if (TextUtils.isEmpty(nextId)) {
                                mRootView.showCarLoading();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Hides both the car indicator and the view's general loading
                            // indicator, whichever one was shown.
                            mRootView.hideCarLoading();
                            mRootView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    public void openLineDetail(String journeyId) {
        // Copies the field into a local so that the null check and the launch use the same value.
        Requirement requirement = this.requirement;
        if (requirement != null) {
            GuestLineDetailActivity.launch(context, journeyId, requirement);
        } else {
            mRootView.showToast("缺少出行需求");
        }
    }
}
