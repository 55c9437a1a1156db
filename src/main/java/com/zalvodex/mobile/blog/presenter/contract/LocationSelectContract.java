/*
 * Contract for picking a location with the AMap SDK. The presenter searches points of interest,
 * either with no arguments or near a LatLonPoint by name. The view lists PoiItems, toggles
 * load-more and shows the current AMapLocation.
 */
package com.zalvodex.mobile.blog.presenter.contract;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.zalvodex.mobile.mvp.view.MvpView;

import java.util.ArrayList;

public interface LocationSelectContract {

    interface View extends MvpView {
        @Override
        Context getContext();

        @Override
        void hideCarLoading();

        @Override
        void hideLoading();

        @Override
        void networkError();

        @Override
        void sessionFailure();

        @Override
        void showCarLoading();

        @Override
        void showLoading();

        @Override
        void showToast(String msg);

        /**
         * Takes ArrayList rather than List, so callers must pass that concrete type.
         */
        void showListPoi(ArrayList<PoiItem> poiInfos);

        void setLoadMore(boolean enable);

        void showAmapLocation(AMapLocation location);

        void noData();
    }

    interface Presenter {

        void searchPoi();

        void searchPoi(LatLonPoint latLngPoint, String poiName);
    }
}
