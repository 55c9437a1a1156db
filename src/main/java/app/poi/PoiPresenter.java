/*
 * Drives a place-search screen. It turns user actions into calls on a SearchModel and into screen
 * launches or view updates through SearchCallback; those actions are typing, picking a suggestion,
 * tapping a history or favorite entry, and setting home or company. The requestCode given at
 * construction picks the mode through RequestType.fromRequestCode. In NAVI mode a chosen place
 * starts navigation or opens a place-display screen; in BLOG mode it goes back to the view through
 * showPoiItem. Searches and chosen suggestions that pass the input checks are saved to history,
 * and syncHistory later merges history with favorites, newest first. Location fixes are written
 * into the view's LocationParams, which searches read for city and coordinates.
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
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.mvp.BasePresenter;
import app.constant.RequestType;
import app.model.PoiSearchModel;
import app.model.SearchModel;
import com.zalvodex.mobile.amap.navi.NaviLauncher;

public class PoiPresenter extends BasePresenter {
    public final String tag = PoiPresenter.class.getSimpleName();
    /**
     * Sets the mode for every selection path. Codes that map to neither NAVI nor BLOG make each
     * mode switch do nothing.
     */
    public int requestCode;
    public SearchCallback view;
    /**
     * Built in the constructor as a PoiSearchModel. It holds the history, favorite, home and
     * company entries and runs the place, tip and location requests.
     */
    public SearchModel searchRepo;

    public PoiPresenter(SearchCallback view, int requestCode) {
        this.view = view;
        this.requestCode = requestCode;
        searchRepo = new PoiSearchModel();
    }

    /**
     * Opens the city picker preset with the current city, or with the hard-coded default city when
     * no location or city name is known yet. The picked city comes back to the view's activity
     * under request code 10086, which its result handler must match.
     */
    public void openCitySelect() {
        Intent intent = new Intent(view.getContext(), CitySelectActivity.class);
        LocationParams location = view.getLocation();
        String cityName = "北京市";
        if (location != null && location.getCityName() != null) {
            cityName = location.getCityName();
        }
        intent.putExtra("cityName", cityName);
        view.getContext().startActivityForResult(intent, 10086);
    }

    /**
     * Empties the search box and switches the view back to its empty state.
     */
    public void clearInput() {
        view.setSearchText("");
        view.showEmpty();
    }

    /**
     * Toggles favorite state. A null poi is ignored, type 0 adds it by id, and any other type
     * removes it; the id is turned into a string by concatenation.
     */
    public void onFavoriteClick(NaviPoiBean poi) {
        if (poi != null) {
            if (poi.getType() == 0) {
                addFavorite("" + poi.getId());
            } else {
                removeFavorite("" + poi.getId());
            }
        }
    }

    /**
     * Acts on a saved company entry by mode; with no entry, handlePoiSelected opens the settings
     * screen in company mode.
     */
    public void setCompanyAddress(NaviPoiBean poiBean) {
        handlePoiSelected(poiBean, AmapPoiSettingType.POI_COMPANY.type);
    }

    /**
     * Opens the favorites list, passing the view's current location under the "amaplocation" key.
     */
    public void openFavorites() {
        Intent intent = new Intent(view.getContext(), PoiFavoritesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("amaplocation", view.getLocation());
        intent.putExtras(bundle);
        view.getContext().startActivity(intent);
    }

    /**
     * Same as setCompanyAddress, but with the home setting type.
     */
    public void setHomeAddress(NaviPoiBean poiBean) {
        handlePoiSelected(poiBean, AmapPoiSettingType.POI_HOME.type);
    }

    /**
     * Handles a tap on a listed entry. Type 1 never reaches the mode switch: its name is rerun as
     * a keyword search.
     */
    public void onPoiClick(String cityName, LocationParams location, NaviPoiBean poi) {
        if (poi.getType() == 1) {
            searchKeyword(cityName, location, poi.getName(), null);
            return;
        }

        switch (RequestType.fromRequestCode(requestCode)) {
            case NAVI:
                // In NAVI mode a type 0 entry starts navigation at once, so its lat and lon must
                // parse as numbers.
                if (poi.getType() == 0) {
                    navigateTo(poi);
                    return;
                }
                // Other entries open the display screen only when both coordinates are present; an
                // entry missing either one is ignored.
                if (!TextUtils.isEmpty(poi.getLat()) && !TextUtils.isEmpty(poi.getLon())) {
                    Intent intent = new Intent(view.getContext(), PoiShowAcitivty.class);
                    // 透传数据
                    intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
                    intent.putExtra("name", poi.getName());
                    intent.putExtra("address", poi.getAddress());
                    intent.putExtra("lat", poi.getLat());
                    intent.putExtra("lon", poi.getLon());
                    view.getContext().startActivity(intent);
                }
                return;
            // BLOG mode hands the entry back to the view; the fall-through into default has no
            // further effect.
            case BLOG:
                view.showPoiItem(poi);
            default:
        }
    }

    /**
     * Shows the home and company entries, then one merged list sorted newest first.
     */
    public void syncHistory() {
        view.showPoiDetail(searchRepo.getHome());
        view.showNavi(searchRepo.getCompany());
        List<NaviPoiBean> favoritePois = searchRepo.getFavorites();
        List<NaviPoiBean> historyPois = searchRepo.getHistory();
        // When only one list is non-null, that list is shown. When both exist, favorites are
        // appended to history before sorting. When both are null, no list is shown.
        if (historyPois != null && favoritePois == null) {
            sortByAddTime(historyPois);
            view.showPois(historyPois);
            LogUtils.info(tag, new Gson().toJson(historyPois));
        } else if (historyPois == null && favoritePois != null) {
            sortByAddTime(favoritePois);
            LogUtils.info(tag, new Gson().toJson(favoritePois));
            view.showPois(favoritePois);
        } else if (historyPois != null) {
            historyPois.addAll(favoritePois);
            sortByAddTime(historyPois);
            LogUtils.info(tag, new Gson().toJson(historyPois));
            view.showPois(historyPois);
        }
    }

    /**
     * A poi with a non-empty name is acted on by mode. Otherwise the settings screen opens with
     * the given type and the current location, so the user can define that entry.
     */
    public final void handlePoiSelected(NaviPoiBean poi, int type) {
        if (poi != null && !TextUtils.isEmpty(poi.getName())) {
            switch (RequestType.fromRequestCode(requestCode)) {
                case NAVI:
                    navigateTo(poi);
                    break;
                case BLOG:
                    view.showPoiItem(poi);
                    break;
                default:
            }
        } else {
            Intent intent = new Intent(view.getContext(), PoiSettingAcitivty.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("amaplocation", view.getLocation());
            intent.putExtras(bundle);
            intent.putExtra("settingtype", type);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * 搜索POI
     *
     * @param key : 关键字
     * @param ctgr: 类型
     */
    public void searchKeyword(String cityName, LocationParams location, final String key, final String ctgr) {
        // An empty key only shows a toast. Without network the call returns before anything is
        // saved or sent, so history holds only searches that were issued.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showToast("请输入搜索关键字");
            return;
        }
        if (!NetworkUtils.checkNetwork()) return;
        searchRepo.saveHistory(key, AmapSearchType.KEY_SEARCH.getType());
        // Example: a null location gives the default city, lat 0 and lng 0. cn and the coordinates
        // describe the searcher's position, while cityName is passed through separately.
        String cn = location == null || TextUtils.isEmpty(location.getCityName()) ? "北京市" : location.getCityName();
        Double lat = location == null ? 0 : location.getLat();
        Double lng = location == null ? 0 : location.getLon();
        // Both listener callbacks dismiss this dialog before doing anything else.
        ProgressDialogUtils.showProgressWithMessage(view.getContext(), "正在搜索:" + key);
        searchRepo.searchPoi(cityName, key, ctgr, cn, lat, lng, new SearchModel.PoiSearchListener() {
            @Override
            public void onEmpty() {
                ProgressDialogUtils.dismissProgress();
                view.showToast("无查询结果");
            }

            @Override
            public void onSuccess(PoiResult result) {
                ProgressDialogUtils.dismissProgress();
                ArrayList<PoiItem> poiItems = result.getPois();
                // Only a non-empty first page opens the result screen. It receives that page with
                // the total page count and the current page number, plus the key, category and
                // city.
                if (poiItems != null && poiItems.size() > 0) {
                    Intent intent = new Intent(view.getContext(), PoiSearchReaultActivity.class);
                    intent.putExtra("location", view.getLocation());
                    intent.putExtra("key", key);
                    intent.putExtra("ctgr", ctgr);
                    intent.putExtra("cityName", cityName);
                    intent.putParcelableArrayListExtra("poilist", poiItems);
                    intent.putExtra("pageCount", result.getPageCount());// 总页数
                    intent.putExtra("pageNum", result.getQuery().getPageNum());
                    intent.putExtra("requestcode", requestCode);
                    // NAVI replaces this screen with the results. BLOG waits for a result under
                    // RequestType.BLOG.code.
                    switch (RequestType.fromRequestCode(requestCode)) {
                        case NAVI:
                            view.getContext().startActivity(intent);
                            view.getContext().finish();
                            break;
                        case BLOG:
                            view.getContext().startActivityForResult(intent, RequestType.BLOG.code);
                            break;
                        default:
                    }
                } else {
                    view.showToast("无查询结果");
                }
            }
        });
    }

    public void stopLocating() {
        searchRepo.stopLocation();
    }

    public void startLocating() {
        searchRepo.startLocation();
    }

    /**
     * Restarts the locator by stopping it before starting it again.
     */
    public void refreshLocating() {
        stopLocating();
        startLocating();
    }

    /**
     * 添加收藏
     *
     * @param poiid
     */
    public void addFavorite(String poiid) {
        searchRepo.addFavorite(poiid);
    }

    /**
     * 删除收藏
     *
     * @param poiid
     */
    public void removeFavorite(String poiid) {
        searchRepo.removeFavorite(poiid);
    }

    /**
     * 请求定位信息
     */
    public void requestLocation() {
        // Asks the model for one location fix and updates the shown city and the shared
        // LocationParams.
        searchRepo.requestLocation(new SearchModel.LocationListener() {
            @Override
            public void onLocated(AMapLocation location) {
                // Only a non-null fix with error code 0 is used; failed fixes change nothing.
                if (location != null && location.getErrorCode() == 0) {
                    view.showCity(location.getCity());
                    LocationParams loc = view.getLocation();
                    // The first fix creates a LocationParams and registers it on the view. Later
                    // fixes update that same object in place, so holders of the reference see the
                    // new values.
                    if (loc == null) {
                        loc = new LocationParams();
                        loc.setLat(location.getLatitude());
                        loc.setLon(location.getLongitude());
                        loc.setCityName(location.getCity());
                        view.setLocation(loc);
                    } else {
                        loc.setLat(location.getLatitude());
                        loc.setLon(location.getLongitude());
                        loc.setCityName(location.getCity());
                    }
                }
            }
        });
    }

    /**
     * Sorts in place by addTime, newest first.
     */
    public final void sortByAddTime(List<NaviPoiBean> list) {
        Collections.sort(list, new Comparator<NaviPoiBean>() {

            @Override
            public int compare(NaviPoiBean o1, NaviPoiBean o2) {
                if (o1 != null && !TextUtils.isEmpty(o1.getAddTime()) && o2 != null && !TextUtils.isEmpty(o2.getAddTime())) {
                    // Reversed string order: with addTime "20" on o1 and "15" on o2,
                    // "15".compareTo("20") is negative, so o1 sorts first. This is chronological
                    // only when the strings share one fixed-width format.
                    return o2.getAddTime().compareTo(o1.getAddTime());
                }
                // A pair where either side is null or lacks addTime counts as equal and keeps its
                // relative place.
                return 0;
            }
        });
    }

    /**
     * Builds navigation parameters from the poi and starts navigation. lat and lon must be numeric
     * strings, because Double.parseDouble throws otherwise.
     */
    public final void navigateTo(NaviPoiBean poi) {
        NaviParams naviParams = new NaviParams();
        naviParams.setEndLat(Double.parseDouble(poi.getLat()));
        naviParams.setEndLng(Double.parseDouble(poi.getLon()));
        naviParams.setName(poi.getName());
        naviParams.setAddress(poi.getAddress());
        NaviLauncher.getInstance(view.getContext()).startNavi(naviParams);
    }

    /**
     * Handles a picked suggestion. A null tip is ignored.
     */
    public void onTipSelected(String cityName, LocationParams location, Tip tip) {
        if (tip != null) {
            String poiName = tip.getName();
            if (poiName != null && poiName.length() > 12) {
                poiName = poiName.substring(0, 12);
            }
            // Only a tip with a name, a district and a point counts as a concrete place. It is
            // saved as a place history entry, then opened on the display screen (NAVI) or returned
            // as a NaviPoiBean (BLOG).
            if (!TextUtils.isEmpty(tip.getName()) && !TextUtils.isEmpty(tip.getDistrict()) && tip.getPoint() != null) {
                searchRepo.savePoiHistory(tip.getName(), tip.getAddress(), "" + tip.getPoint().getLatitude(), "" + tip.getPoint().getLongitude(), AmapSearchType.POI_SEARCH.getType());
                switch (RequestType.fromRequestCode(requestCode)) {
                    case NAVI:
                        Intent intent = new Intent(view.getContext(), PoiShowAcitivty.class);
                        // 透传数据
                        intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
                        intent.putExtra("name", tip.getName());
                        intent.putExtra("address", tip.getAddress());
                        intent.putExtra("lat", "" + tip.getPoint().getLatitude());
                        intent.putExtra("lon", "" + tip.getPoint().getLongitude());
                        view.getContext().startActivity(intent);
                        break;
                    case BLOG:
                        NaviPoiBean poi = new NaviPoiBean();
                        poi.setName(tip.getName());
                        poi.setAddress(tip.getAddress());
                        poi.setLat("" + tip.getPoint().getLatitude());
                        poi.setLon("" + tip.getPoint().getLongitude());
                        view.showPoiItem(poi);
                        break;
                    default:
                }
            } else {
                // Any other tip is treated as plain text and searched by its name.
                searchKeyword(cityName, location, tip.getName(), null);
            }
        }
    }


    /**
     * Clears old suggestions first, so stale tips never remain beside new input. Empty keywords
     * show the empty state; otherwise a progress state is shown and tips are fetched only if the
     * network check passes.
     */
    public void searchTips(String cityName, String keywords) {
        view.showTips(null);
        if (TextUtils.isEmpty(keywords)) {
            view.showEmpty();
        } else {
            view.showProgress();
            if (NetworkUtils.checkNetwork()) {
                searchRepo.fetchTips(cityName, keywords, new SearchModel.TipSearchListener() {
                    @Override
                    public void onTips(List<Tip> list) {
                        view.showTips(list);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });
            }
        }
    }

}
