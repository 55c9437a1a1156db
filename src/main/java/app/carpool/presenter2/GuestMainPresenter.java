/*
 * Loads the passenger main page from the device location. startLocating creates a LocationHelper
 * once and starts it, and each location fix is sent as a coordinate to
 * CarpoolService.getPassengerPage. A response with errcode 0 stores its requirement and is passed
 * to the view; other responses and failures show the view's failure state. openLineDetail passes
 * the stored requirement to the line detail screen, so it is null until a page has loaded
 * successfully.
 */
package app.carpool.presenter2;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.R;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.entity.Requirement;
import com.zalvodex.mobile.carpool.guest.GuestLineDetailActivity;
import com.zalvodex.mobile.carpool.response.GuestMainDataResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.utils.ToastUtils;

import app.carpool.api.CarpoolService;
import location.LocationHelper;
import app.net.PresenterCallback;

public class GuestMainPresenter {
    public CarpoolService guestModel = new CarpoolService();
    public Context context;
    public GuestMainView view;
    public LocationHelper locator;

    public LatLng defaultLocation = new LatLng(39.950408, 116.337248);
    public Requirement requirement;


    public GuestMainPresenter(Context context, GuestMainView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Repeat calls reuse the same helper and callback and only call start again.
     */
    public void startLocating() {
        if (locator == null) {
            locator = new LocationHelper(MyApplication.getInstance2().getApplicationContext(), new LocationHelper.LocationCallback() {
                @Override
                public void onLocationChanged(final AMapLocation location) {
                    final Coordinate coordinate = new Coordinate();
                    coordinate.lat = "" + location.getLatitude();
                    coordinate.lon = "" + location.getLongitude();
                    // Every location update triggers a new page request, so repeated fixes repeat
                    // the request.
                    guestModel.getPassengerPage(coordinate, new PresenterCallback<GuestMainDataResponse>() {
                        @Override
                        public void onSucceed(GuestMainDataResponse response) {
                            // The view check is part of the success condition: with no view
                            // attached, the else branch runs and toasts the header message even
                            // for errcode 0.
                            if (view != null && response.getNtspheader().getErrcode() == 0) {
                                requirement = response.requirement;
                                view.showGuestMainData(response);
                            } else {
                                ToastUtils.showToast(response.getNtspheader().getErrmsg());
                                if (view != null) {
                                    view.RequestFailShow();
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onFailed(int errcode, ResponseNtspHeader responseNtspHeader) {
                            super.onFailed(errcode, responseNtspHeader);
                            // A negative errcode is taken as a connectivity failure and shown with
                            // the no-internet string.
                            if (errcode < 0) {
                                ToastUtils.showToast(context.getString(R.string.no_internet));
                            }
                            // Errcode 200 skips the failure view; any other code shows it when a
                            // view is attached.
                            if (errcode != 200 && view != null) {
                                view.RequestFailShow();
                            }
                        }
                    });
                }
            });
        }
        locator.start();
    }

    public void openLineDetail(String startLocation) {
        GuestLineDetailActivity.launch(context, startLocation, requirement);
    }
}
