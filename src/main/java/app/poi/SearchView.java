/*
 * Screen contract that SearchPresenter drives: it exposes the hosting Activity and a settable
 * current location, and shows the city, tips, progress, the empty state, toasts, the home and
 * company entries and recent POIs.
 */
package app.poi;

import android.app.Activity;

import com.amap.api.services.help.Tip;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;

import java.util.List;

public interface SearchView {
    void showCity(String city);

    void setSearchText(String content);

    Activity getContext();

    void showProgress();

    void showEmpty();

    void showTips(List<Tip> tips);

    void showToast(String message);

    void setLocation(LocationParams location);

    LocationParams getLocation();

    void showPoiDetail(NaviPoiBean detail);

    void showNavi(NaviPoiBean navi);

    void showPois(List<NaviPoiBean> poiList);

}
