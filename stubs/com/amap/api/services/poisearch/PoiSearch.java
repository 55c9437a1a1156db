// Stand-in for the map SDK's PoiSearch: the place search asks its maker's servers, which can't be had; this one searches the plain place table (PlaceTable) by keyword, category, city and distance from a point, a page at a time, and answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * A search reads the query and bound once and keeps the places that pass the keyword, category and
 * city tests. Distance is measured only with a bound; otherwise it is -1 and places stay in table
 * order. With a bound the places are sorted by distance, then one page is cut out, and a page past
 * the end is empty.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword, category, city;
        private int pageSize = 20, pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        /** pages count from 0, as the callers ask for the first one */
        public void setPageNum(int num) {
            pageNum = num;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint centre;
        private final int radius;

        /** radius in metres */
        public SearchBound(LatLonPoint centre, int radius) {
            this.centre = centre;
            this.radius = radius;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        Query asked = query;
        SearchBound around = bound;
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.places()) {
            if (!place.named(asked.keyword, asked.category) || !place.ofCategory(asked.category) || !place.inCity(asked.city)) continue;
            int distance = around == null ? -1 : place.distanceTo(around.centre);
            if (around == null || distance <= around.radius) found.add(place.toPoiItem(distance));
        }
        if (around != null) found.sort(Comparator.comparingInt(PoiItem::getDistance));
        int size = Math.max(1, asked.pageSize);
        int from = Math.min(found.size(), Math.max(0, asked.pageNum) * size);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
        // The two nulls stand for suggested keywords and cities, which the SDK can return and this
        // stub never gives.
        PoiResult result = PoiResult.createPagedResult(asked, around, null, null, size, (found.size() + size - 1) / size, page);
        main.post(() -> {
            if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
