/*
 * Is the contract that PoiSearchModel implements on the map SDK. Reads of stored places return
 * their values directly. Searches, tips and location answer later through the three nested
 * listener interfaces.
 */
package app.model;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;

import java.util.List;

/**
 * What the POI search screen reads and keeps: places (home, company, favourites, history), the
 * search and tip requests, and the current location.
 */
public interface SearchModel {
    NaviPoiBean getHome();

    NaviPoiBean getCompany();

    List<NaviPoiBean> getFavorites();

    List<NaviPoiBean> getHistory();

    void saveHistory(String key, int searchType);

    void savePoiHistory(String name, String address, String lat, String lon, int searchType);

    void addFavorite(String poiid);

    void removeFavorite(String poiid);

    /**
     * lat and lng are boxed, so a caller with no known location can pass null for them.
     */
    void searchPoi(String cityName, String key, String ctgr, String defaultCity, Double lat, Double lng, PoiSearchListener listener);

    void fetchTips(String cityName, String keywords, TipSearchListener listener);

    void requestLocation(LocationListener listener);

    /**
     * startLocation takes no listener, so its fix goes to the one last given to requestLocation.
     */
    void startLocation();

    void stopLocation();

    interface PoiSearchListener {
        /**
         * In PoiSearchModel, onEmpty covers no results, an error code and a failed request alike.
         */
        void onEmpty();

        void onSuccess(PoiResult result);
    }

    interface TipSearchListener {
        void onEmpty();

        void onTips(List<Tip> tips);
    }

    interface LocationListener {
        void onLocated(AMapLocation location);
    }
}
