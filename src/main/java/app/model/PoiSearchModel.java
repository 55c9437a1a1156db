/*
 * Backs the POI search screen with three stores and the AMap SDK. Fixed home and company places
 * come from one preferences file, favourites from the fav_poi table, and the keyword and place
 * history from SearchHistoryDao. Searches and tips run asynchronously in the SDK and answer
 * through the listener passed in. Location uses one lazily created client whose fix goes to
 * whichever listener requestLocation stored last.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;

import net.cyvolin.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import app.navhistory.HistoryDbHelper;
import app.navhistory.SearchHistoryDao;

/**
 * The POI search model on the map SDK: home and company from the POI settings, favourites in the
 * fav_poi table, the keyword history through SearchHistoryDao, POI and tip searches, and the
 * AMap location client.
 */
public class PoiSearchModel implements SearchModel {
    /**
     * This is the application instance from BaseApplication, and every preference, database and
     * SDK call below goes through it.
     */
    private final Context context;
    private AMapLocationClient locationClient;
    /**
     * It is read when a fix arrives, not when the client is created, so a later requestLocation
     * redirects the answer.
     */
    private LocationListener locationListener;

    public PoiSearchModel() {
        context = BaseApplication.getInstance();
    }

    @Override
    public NaviPoiBean getHome() {
        return readSetting("homepoi_");
    }

    @Override
    public NaviPoiBean getCompany() {
        return readSetting("companypoi_");
    }

    /**
     * Reads name, address, lat and lon stored under the prefix, for example homepoi_name. A place
     * that was never set comes back as a bean with an empty name and address and coordinates "0",
     * never as null.
     */
    private NaviPoiBean readSetting(String prefix) {
        SharedPreferences prefs = context.getSharedPreferences("com.zalvodex.poisetting", Context.MODE_PRIVATE);
        NaviPoiBean bean = new NaviPoiBean();
        bean.setName(prefs.getString(prefix + "name", ""));
        bean.setAddress(prefs.getString(prefix + "address", ""));
        bean.setLat(prefs.getString(prefix + "lat", "0"));
        bean.setLon(prefs.getString(prefix + "lon", "0"));
        return bean;
    }

    @Override
    public List<NaviPoiBean> getFavorites() {
        // Rows come newest first by id. Columns are read by position 0 to 4 as id, name, address,
        // lat and lon, so the table's column order must match.
        Cursor c = HistoryDbHelper.getInstance(context).query("fav_poi", null, "id desc");
        // The result stays null, not an empty list, when the cursor is null or has no rows, so
        // callers must check for null.
        List<NaviPoiBean> list = null;
        if (c != null && c.getCount() > 0) {
            list = new ArrayList<>();
            while (c.moveToNext()) {
                NaviPoiBean bean = new NaviPoiBean();
                bean.setId(c.getInt(0));
                bean.setName(c.getString(1));
                bean.setAddress(c.getString(2));
                bean.setLat(c.getString(3));
                bean.setLon(c.getString(4));
                list.add(bean);
            }
        }
        if (c != null) c.close();
        return list;
    }

    @Override
    public List<NaviPoiBean> getHistory() {
        return SearchHistoryDao.getInstance(context).getHistory();
    }

    @Override
    public void saveHistory(String key, int searchType) {
        SearchHistoryDao.getInstance(context).addQuery(key, searchType);
    }

    @Override
    public void savePoiHistory(String name, String address, String lat, String lon, int searchType) {
        SearchHistoryDao.getInstance(context).addQueryWithLocation(name, address, lat, lon, searchType);
    }

    /** Keeps the navigated place with this id (his_poi) as a favourite. */
    @Override
    public void addFavorite(String poiid) {
        // Copies the his_poi row with this id into fav_poi, and an id with no row inserts nothing.
        // The copy gets fav_poi's own id, which getFavorites reports and removeFavorite matches,
        // not the his_poi id passed here.
        HistoryDbHelper.getInstance(context).getWritableDatabase().execSQL(
                "insert into fav_poi (Name,Address,lat,lon,zjid) select Name,Address,lat,lon,zjid from his_poi where id=?",
                new Object[]{poiid});
    }

    @Override
    public void removeFavorite(String poiid) {
        HistoryDbHelper.getInstance(context).getWritableDatabase().execSQL(
                "delete from fav_poi where id=?", new Object[]{poiid});
    }

    /**
     * Searches the first page of 20 places for the key (and category) in cityName, or in
     * defaultCity when no city is given, around lat/lng when a location is known.
     */
    @Override
    public void searchPoi(String cityName, String key, String ctgr, String defaultCity, Double lat, Double lng, final PoiSearchListener listener) {
        // An empty category becomes null, and an empty cityName falls back to defaultCity, so a
        // search never goes out without a city when defaultCity is set.
        PoiSearch.Query query = new PoiSearch.Query(key, TextUtils.isEmpty(ctgr) ? null : ctgr,
                TextUtils.isEmpty(cityName) ? defaultCity : cityName);
        query.setPageSize(20);
        query.setPageNum(0);
        try {
            PoiSearch search = new PoiSearch(context, query);
            // A 50000-metre bound is added only for a non-null location that is not exactly 0,0.
            // For example, lat 31.2 with lng 0 still bounds the search, while 0,0 searches the
            // whole city.
            if (lat != null && lng != null && (lat != 0 || lng != 0)) {
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 50000));
            }
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // Any other code, a null result or a result without its query is reported as
                    // onEmpty, so the listener never tells failure apart from no results.
                    if (rCode == 1000 && result != null && result.getQuery() != null) {
                        listener.onSuccess(result);
                    } else {
                        listener.onEmpty();
                    }
                }

                @Override
                public void onPoiItemSearched(com.amap.api.services.core.PoiItem item, int rCode) {
                }
            });
            search.searchPOIAsyn();
        } catch (AMapException e) {
            listener.onEmpty();
        }
    }

    @Override
    public void fetchTips(String cityName, String keywords, final TipSearchListener listener) {
        Inputtips inputtips = new Inputtips(context, new InputtipsQuery(keywords, cityName));
        inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tips, int rCode) {
                // An empty list also counts as empty, so onTips always receives at least one tip.
                if (rCode == 1000 && tips != null && !tips.isEmpty()) {
                    listener.onTips(tips);
                } else {
                    listener.onEmpty();
                }
            }
        });
        inputtips.requestInputtipsAsyn();
    }

    /** Locates once and tells the listener. */
    @Override
    public void requestLocation(LocationListener listener) {
        // This replaces any earlier listener, so only the latest requester receives the next fix.
        locationListener = listener;
        startLocation();
    }

    @Override
    public void startLocation() {
        try {
            // The client is created once with its option and listener and is reused after that;
            // later calls only start it again.
            if (locationClient == null) {
                locationClient = new AMapLocationClient(context);
                AMapLocationClientOption option = new AMapLocationClientOption();
                // Once mode delivers a single fix per start, so each new location needs another
                // startLocation.
                option.setOnceLocation(true);
                locationClient.setLocationOption(option);
                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        if (locationListener != null) locationListener.onLocated(location);
                    }
                });
            }
            locationClient.startLocation();
        } catch (Exception e) {
            // Any failure while creating or starting the client arrives as a null location, so
            // listeners must accept null.
            if (locationListener != null) locationListener.onLocated(null);
        }
    }

    @Override
    public void stopLocation() {
        // When no location was ever started there is no client, and nothing happens.
        if (locationClient != null) locationClient.stopLocation();
    }
}
