/*
 * Drives the POI search screen, linking a SearchView to a SearchModel that the constructor always
 * creates as a PoiSearchModel. Typing goes to searchTips, which asks the model for input tips.
 * Picking a tip or recent entry, or submitting a keyword, ends either in searchPoi or in
 * navigateTo. searchPoi records the keyword, runs the model search and opens the result list,
 * while navigateTo starts navigation through NaviLauncher. handlePoiSelection routes a chosen home
 * or company place by keys in the caller's Bundle, and several paths finish the hosting Activity
 * right after starting the next screen. The model's callbacks read the view field when they fire,
 * not when the request starts.
 */
package app.poi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.google.gson.Gson;
import com.zalvodex.mobile.amap.activity.CitySelectActivity;
import com.zalvodex.mobile.amap.activity.PoiFavoritesActivity;
import com.zalvodex.mobile.amap.activity.PoiSearchReaultActivity;
import com.zalvodex.mobile.amap.activity.PoiSettingAcitivty;
import com.zalvodex.mobile.amap.activity.PoiShowAcitivty;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.entity.AmapSearchType;
import com.zalvodex.mobile.amap.entity.LocationParams;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.carpool.driver.ReleaseActivity;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.guest.AppointmentActivity;
import com.zalvodex.mobile.event.CarpoolLocationEvent;
import com.zalvodex.mobile.event.CarpoolStopLocationEvent;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import app.mvp.BasePresenter;

import app.model.PoiSearchModel;
import app.model.SearchModel;

import com.zalvodex.mobile.amap.navi.NaviLauncher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchPresenter extends BasePresenter {
    /**
     * Log tag used when loadRecentPois dumps the merged list as JSON.
     */
    public final String tag = SearchPresenter.class.getSimpleName();
    public SearchView view;
    public SearchModel model;

    /**
     * Only the view is injected; the model is always a new PoiSearchModel.
     */
    public SearchPresenter(SearchView view) {
        this.view = view;
        this.model = new PoiSearchModel();
    }

    /**
     * The anonymous model listeners use this accessor; it reads the field at callback time, so a
     * view assigned after a request started is the one updated.
     */
    public static SearchView getView(SearchPresenter presenter) {
        return presenter.view;
    }

    public void openCitySelect() {
        Intent intent = new Intent(view.getContext(), CitySelectActivity.class);
        LocationParams location = view.getLocation();
        // With no location or no city name, the literal default city is sent; the chosen city
        // comes back to the Activity under request code 1.
        intent.putExtra("cityName", location != null && location.getCityName() != null ? location.getCityName() : "北京市");
        view.getContext().startActivityForResult(intent, 1);
    }

    public void clearResults() {
        view.setSearchText("");
        view.showEmpty();
    }

    /**
     * A non-zero type adds the id, as its decimal string, to the model's favorites; type 0 removes
     * it. A null entry is ignored.
     */
    public void onPoiClicked(NaviPoiBean navi) {
        if (navi != null) {
            if (navi.getType() != 0) {
                saveHistory(navi.getId() + "");
            } else {
                deleteHistory(navi.getId() + "");
            }
        }
    }

    /**
     * Same routing as openHomeSetting; only the setting type differs, and it is used only when no
     * place is set.
     */
    public void openCompanySetting(NaviPoiBean detail, Bundle bundle) {
        handlePoiSelection(detail, AmapPoiSettingType.POI_COMPANY.type, bundle);
    }

    public void openFavorites() {
        Intent i = new Intent(view.getContext(), PoiFavoritesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("amaplocation", view.getLocation());
        i.putExtras(bundle);
        view.getContext().startActivity(i);
    }

    public void openHomeSetting(NaviPoiBean detail, Bundle bundle) {
        handlePoiSelection(detail, AmapPoiSettingType.POI_HOME.type, bundle);
    }

    /**
     * A non-zero type runs a keyword search on the entry's name with the caller's bundle; type 0
     * navigates straight to its coordinates. A null entry does nothing.
     */
    public void onPoiSelected(String city, LocationParams location, NaviPoiBean navi, Bundle bundle) {
        if (navi != null) {
            if (navi.getType() != 0) {
                searchPoi(city, location, navi.getName(), null, bundle);
            } else {
                navigateTo(navi);
            }
        }
    }

    public void searchKeyword(String city, LocationParams location, String key, Bundle bundle) {
        searchPoi(city, location, key, null, bundle);
    }

    public void loadRecentPois() {
        // Home goes to showPoiDetail and company to showNavi, whatever their values.
        view.showPoiDetail(model.getHome());
        view.showNavi(model.getCompany());
        List<NaviPoiBean> poi = model.getFavorites();
        List<NaviPoiBean> navi = model.getHistory();
        if (navi != null && poi == null) {
            sortByAddTime(navi);
            view.showPois(navi);
            LogUtils.log(tag, new Gson().toJson(navi));
        } else if (navi == null && poi != null) {
            sortByAddTime(poi);
            LogUtils.log(tag, new Gson().toJson(poi));
            view.showPois(poi);
        } else if (navi != null && poi != null) {
            // When both lists exist, addAll writes the favorites into the history list object the
            // model returned, and the result is sorted newest first; e.g. 2 history entries and 3
            // favorites give one list of 5. When both are null, showPois is never called.
            navi.addAll(poi);
            sortByAddTime(navi);
            LogUtils.log(tag, new Gson().toJson(navi));
            view.showPois(navi);
        }
    }

    /**
     * A place with a non-empty name is used at once; a null detail or an empty name opens the
     * setting screen instead, tagged with type.
     */
    public final void handlePoiSelection(NaviPoiBean detail, int type, Bundle bundle) {
        if (detail != null && !TextUtils.isEmpty(detail.getName())) {
            Coordinate coordinate = new Coordinate();
            coordinate.setLon(detail.getLon());
            coordinate.setLat(detail.getLat());
            // bundle must be non-null on this path. Its "location" value picks a carpool endpoint:
            // "startlocation" and "stoplocation" post different events carrying the name and
            // coordinate, and both finish the Activity.
            if ("startlocation".equals(bundle.getString("location"))) {
                EventBus.getDefault().post(new CarpoolLocationEvent(detail.getName(), coordinate));
                view.getContext().finish();
            } else if ("stoplocation".equals(bundle.getString("location"))) {
                EventBus.getDefault().post(new CarpoolStopLocationEvent(detail.getName(), coordinate));
                view.getContext().finish();
            } else {
                // The cast assumes "start" holds a String; an absent or empty start means no trip
                // is being planned, so the place is navigated to directly.
                String start = (String) bundle.get("start");
                if (start == null || "".equals(start)) {
                    navigateTo(detail);
                } else {
                    // With a start set, this place becomes the trip end under "end" and "endpoi",
                    // and the whole bundle is forwarded. A "type" of "1" opens
                    // AppointmentActivity, and any other value opens ReleaseActivity; the current
                    // Activity is finished either way.
                    bundle.putString("end", detail.getName());
                    bundle.putParcelable("endpoi", coordinate);
                    if ("1".equals(bundle.getString("type"))) {
                        Intent i = new Intent(view.getContext(), AppointmentActivity.class);
                        i.putExtras(bundle);
                        view.getContext().startActivity(i);
                        view.getContext().finish();
                    } else {
                        Intent i = new Intent(view.getContext(), ReleaseActivity.class);
                        i.putExtras(bundle);
                        view.getContext().startActivity(i);
                        view.getContext().finish();
                    }
                }
            }
        } else {
            Intent i = new Intent(view.getContext(), PoiSettingAcitivty.class);
            // A fresh Bundle is built, so the caller's bundle is never read on this path.
            Bundle b = new Bundle();
            b.putParcelable("amaplocation", view.getLocation());
            i.putExtras(b);
            i.putExtra("settingtype", type);
            view.getContext().startActivity(i);
        }
    }

    public void searchPoi(String city, LocationParams location, String key, String ctgr, Bundle bundle) {
        // Order matters: an empty key only shows a prompt toast, and no network returns silently.
        // Only then is the keyword saved to search history, before the request, so a search that
        // finds nothing is still recorded.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showToast("请输入搜索关键字");
            return;
        }
        if (!NetworkUtils.checkNetwork()) {
            return;
        }
        model.saveHistory(key, AmapSearchType.KEY_SEARCH.getType());
        // With no location, the search centre falls back to the default city literal and
        // coordinates 0, 0.
        String center = location != null && !TextUtils.isEmpty(location.getCityName()) ? location.getCityName() : "北京市";
        Double lat = location != null ? location.getLat() : 0d;
        Double lon = location != null ? location.getLon() : 0d;
        // This progress dialog is dismissed in both onSuccess and onEmpty.
        ProgressDialogUtils.showProgressWithMessage(view.getContext(), "正在搜索:" + key);
        model.searchPoi(city, key, ctgr, center, lat, lon, new SearchModel.PoiSearchListener() {
            @Override
            public void onSuccess(PoiResult result) {
                ProgressDialogUtils.dismissProgress();
                ArrayList<PoiItem> pois = result.getPois();
                // A success with a null or empty POI list gets the same no-result toast as
                // onEmpty.
                if (pois != null && pois.size() > 0) {
                    Intent i = new Intent(getView(SearchPresenter.this).getContext(), PoiSearchReaultActivity.class);
                    i.putExtra("location", view.getLocation());
                    i.putExtra("key", key);
                    i.putExtra("ctgr", ctgr);
                    i.putExtra("cityName", city);
                    i.putParcelableArrayListExtra("poilist", pois);
                    // The page count comes from the result, while the page number comes from the
                    // query that produced it.
                    i.putExtra("pageCount", result.getPageCount());
                    i.putExtra("pageNum", result.getQuery().getPageNum());
                    if (bundle != null) {
                        String start = (String) bundle.get("start");
                        // && binds tighter than ||, so the bundle is forwarded when "start" is
                        // non-empty or when any "location" value is present; e.g. an empty start
                        // with location "stoplocation" still forwards it.
                        if (start != null && !"".equals(start) || bundle.getString("location") != null) {
                            i.putExtras(bundle);
                        }
                    }
                    view.getContext().startActivity(i);
                    // The search screen finishes once the result screen is started.
                    view.getContext().finish();
                } else {
                    getView(SearchPresenter.this).showToast("无查询结果");
                }
            }

            @Override
            public void onEmpty() {
                ProgressDialogUtils.dismissProgress();
                getView(SearchPresenter.this).showToast("无查询结果");
            }
        });
    }

    /**
     * These map to starting and stopping location updates in the model, not to a progress display;
     * resetLoading stops before starting so that updates restart.
     */
    public void showLoading() {
        model.startLocation();
    }

    public void hideLoading() {
        model.stopLocation();
    }

    public void resetLoading() {
        hideLoading();
        showLoading();
    }

    /**
     * Despite the names, deleteHistory and saveHistory edit the model's favorites, keyed by the id
     * string.
     */
    public void deleteHistory(String id) {
        model.removeFavorite(id);
    }

    public void saveHistory(String id) {
        model.addFavorite(id);
    }

    public void locateCurrent() {
        model.requestLocation(new SearchModel.LocationListener() {
            @Override
            public void onLocated(AMapLocation location) {
                // Only a zero error code counts as a fix; anything else leaves the city and
                // location unchanged.
                if (location != null && location.getErrorCode() == 0) {
                    view.showCity(location.getCity());
                    // The view's existing LocationParams is updated in place, so anyone holding
                    // that object sees the new values; a new one is created and handed to the view
                    // only when it has none.
                    LocationParams params = view.getLocation();
                    if (params == null) {
                        params = new LocationParams();
                        params.setLat(location.getLatitude());
                        params.setLon(location.getLongitude());
                        params.setCityName(location.getCity());
                        view.setLocation(params);
                    } else {
                        params.setLat(location.getLatitude());
                        params.setLon(location.getLongitude());
                        params.setCityName(location.getCity());
                    }
                }
            }
        });
    }

    /**
     * Sorts in place, newest first, by comparing addTime strings in reverse lexicographic order,
     * e.g. "b" before "a". A null entry or an empty addTime on either side compares as equal.
     */
    public final void sortByAddTime(List<NaviPoiBean> navi) {
        Collections.sort(navi, new Comparator<NaviPoiBean>() {
            @Override
            public int compare(NaviPoiBean poi1, NaviPoiBean poi2) {
                if (poi1 != null && !TextUtils.isEmpty(poi1.getAddTime()) && poi2 != null && !TextUtils
                    .isEmpty(poi2.getAddTime())) {
                    return poi2.getAddTime().compareTo(poi1.getAddTime());
                }
                return 0;
            }
        });
    }

    /**
     * Lat and lon are strings here; Double.parseDouble throws on null or non-numeric text, so
     * callers must pass parsable coordinates.
     */
    public final void navigateTo(NaviPoiBean navi) {
        NaviParams params = new NaviParams();
        params.setEndLat(Double.parseDouble(navi.getLat()));
        params.setEndLng(Double.parseDouble(navi.getLon()));
        params.setName(navi.getName());
        params.setAddress(navi.getAddress());
        NaviLauncher.getInstance(view.getContext()).startNavi(params);
    }

    public void onTipSelected(String city, LocationParams location, Tip tip) {
        if (tip != null) {
            String name = tip.getName();
            if (name != null && name.length() > 12) {
                name.substring(0, 12);
            }
            // A tip lacking a name, district or point becomes a keyword search on its name with a
            // null bundle, so no carpool context is forwarded.
            if (TextUtils.isEmpty(tip.getName()) || TextUtils.isEmpty(tip.getDistrict()) || tip.getPoint() == null) {
                searchPoi(city, location, tip.getName(), null, null);
            } else {
                // A complete tip is saved to POI history and opened on PoiShowAcitivty, with its
                // coordinates passed as strings.
                model.savePoiHistory(tip.getName(), tip.getAddress(), tip.getPoint().getLatitude() + "", tip.getPoint().getLongitude() + "", AmapSearchType.POI_SEARCH.getType());
                Intent intent = new Intent(view.getContext(), PoiShowAcitivty.class);
                intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
                intent.putExtra("name", tip.getName());
                intent.putExtra("address", tip.getAddress());
                intent.putExtra("lat", tip.getPoint().getLatitude() + "");
                intent.putExtra("lon", tip.getPoint().getLongitude() + "");
                view.getContext().startActivity(intent);
            }
        }
    }

    public void searchTips(String city, String newText) {
        // Old tips are cleared first; empty text then shows the empty state.
        view.showTips(null);
        if (TextUtils.isEmpty(newText)) {
            view.showEmpty();
        } else {
            view.showProgress();
            // Tips are fetched only when the network check passes; onEmpty leaves the view as it
            // is.
            if (NetworkUtils.checkNetwork()) {
                model.fetchTips(city, newText, new SearchModel.TipSearchListener() {
                    @Override
                    public void onTips(List<Tip> tips) {
                        getView(SearchPresenter.this).showTips(tips);
                    }

                    @Override
                    public void onEmpty() {
                    }
                });
            }
        }
    }
}
