/*
 * Finds points of interest around the device for a location picker. searchPoi() first gets a fix
 * through LocationHelper and keeps the center point and city in static fields, then queries the
 * model one page at a time. Later calls skip the location step and reuse the stored values. Each
 * successful page advances pagenum, so the next call asks for the following page.
 */
package com.zalvodex.mobile.blog.presenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.zalvodex.mobile.blog.model.ILocationSeectModel;
import com.zalvodex.mobile.blog.model.LocationSeectModel;
import com.zalvodex.mobile.blog.presenter.contract.LocationSelectContract;
import com.zalvodex.mobile.utils.LogUtils;

import location.LocationHelper;

import java.util.ArrayList;

import app.mvp.BasePresenter;

public class LocationPresenter extends BasePresenter<ILocationSeectModel, LocationSelectContract.View> implements LocationSelectContract.Presenter {
    public static String TAG = "LocationPresenter";

    /**
     * Static, so a located center and city outlive this presenter and are reused by any later
     * instance.
     */
    private static LatLonPoint centerpoint;
    private static String cityname;
    /**
     * Page index sent to the model; it starts at 0, goes up by one per successful page and is not
     * reset here.
     */
    private int pagenum = 0;


    public LocationPresenter(ILocationSeectModel model, LocationSelectContract.View iView) {
        super(model, iView);
    }

    @Override
    public void searchPoi(LatLonPoint centerpoint,String cityname) {
        // The view's context is passed to the model together with the page index, center and city.
        mModel.queary(mRootView.getContext(), pagenum, centerpoint,cityname, new LocationSeectModel.SearchReponseListener() {
            @Override
            public void onSucc(int pagecount, ArrayList<PoiItem> list) {
                // Incremented before the results are shown, so the next searchPoi asks for the
                // next page: the first call queries page 0, and pagenum then becomes 1.
                pagenum++;
                mRootView.hideCarLoading();
                mRootView.setLoadMore(false);
                mRootView.showListPoi(list);
                LogUtils.d(TAG, "pagecount:" + pagecount);
                LogUtils.d(TAG, "PoiItems:" + list.toString());
            }
        });
    }

    @Override
    public void searchPoi() {
        // With no stored center yet, the loader is shown, a location is requested, and the
        // location callback starts the search.
        if (centerpoint == null) {
            mRootView.showCarLoading();
            LocationHelper helper = new LocationHelper(mRootView.getContext(), new LocationHelper.LocationCallback() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // The static fields are set before searchPoi is called, so later calls to
                    // searchPoi() take the else branch.
                    cityname = amapLocation.getCity();
                    LogUtils.d(TAG, "city:" + cityname);
                    double lat = amapLocation.getLatitude();
                    double lon = amapLocation.getLongitude();
                    LogUtils.d(TAG, "latitude:" + lat);
                    LogUtils.d(TAG, "longitude:" + lon);
                    centerpoint = new LatLonPoint(lat, lon);
                    mRootView.showAmapLocation(amapLocation);
                    searchPoi(centerpoint,cityname);
                }
            });
            helper.start();
        } else {
            searchPoi(centerpoint,cityname);
        }
    }
}
