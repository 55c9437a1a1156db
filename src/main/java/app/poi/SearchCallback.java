/*
 * Screen contract for POI search: the implementer supplies the hosting Activity and a settable
 * current location, and displays the city, input tips, progress, the empty state, toasts, and
 * single or listed NaviPoiBean entries.
 */
package app.poi;

import android.app.Activity;

import com.amap.api.services.help.Tip;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;

import java.util.List;

/**
 * The same contract as SearchView plus showPoiItem. SearchPresenter takes a SearchView, not
 * this interface.
 */
public interface SearchCallback {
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

    void showPoiItem(NaviPoiBean poi);

    void showPois(List<NaviPoiBean> poiList);

}
