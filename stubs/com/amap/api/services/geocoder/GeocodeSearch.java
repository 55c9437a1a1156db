// Stand-in for the map SDK's GeocodeSearch: reverse geocoding asks its maker's servers, which can't be had; this one names a point after the nearest place of the plain place table (PlaceTable) within reach and lists the places within the query's radius, nearest first, on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    /** the query's points are in the map's own coordinates */
    public static final String AMAP = "autonavi";
    /** a point farther than this from every place of the table gets no address */
    private static final int REACH = 50000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        PlaceTable.Place nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        List<PoiItem> around = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.places()) {
            int distance = place.distanceTo(query.getPoint());
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
            if (distance <= query.getRadius()) around.add(place.toPoiItem(distance));
        }
        around.sort(Comparator.comparingInt(PoiItem::getDistance));
        RegeocodeAddress address = new RegeocodeAddress();
        address.setPois(around);
        if (nearest != null && nearestDistance <= REACH) {
            PoiItem place = nearest.toPoiItem(nearestDistance);
            address.setProvince(place.getProvinceName());
            address.setCity(place.getCityName());
            address.setCityCode(place.getCityCode());
            address.setDistrict(place.getAdName());
            address.setAdCode(place.getAdCode());
            address.setFormatAddress(nearest.area() + place.getSnippet());
        }
        RegeocodeResult result = new RegeocodeResult(query, address);
        main.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
