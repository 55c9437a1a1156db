/*
 * Runs an asynchronous AMap point-of-interest search around a given point and delivers one page of
 * results to a listener. queary builds a query with only a city filter and sets a page size and
 * page number. It bounds the search to a circle around latLonPoint, registers a callback, and
 * starts the search. The listener receives the total page count and that page's PoiItem list only
 * when the search succeeds.
 */
package com.zalvodex.mobile.blog.model;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

public class LocationSeectModel implements ILocationSeectModel {
    @Override
    public void queary(Context context, int pageIndex, LatLonPoint latLonPoint, String city, final SearchReponseListener listener) {
        // The keyword and the category type are both left empty, so the query is limited only by
        // city and by the search bound set below.
        PoiSearch.Query query = new PoiSearch.Query("", "", city);
        // With ten items per page, pageIndex selects which block of ten results comes back, and
        // the page count passed to the listener tells the caller how many blocks exist.
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageIndex);//设置查询页码
        try {
            PoiSearch poiSearch = new PoiSearch(context, query);
            // The search is limited to a circle of radius 2000 around latLonPoint. The AMap
            // SearchBound takes this radius in metres.
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 2000));//设置周边搜索的中心点以及半径
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result,int rCode) {
                    // If the listener is null, the code is not a success, or the result is null,
                    // nothing is called. A failed search therefore produces no callback at all,
                    // and callers must not wait on one.
                    if(listener!=null && rCode == AMapException.CODE_AMAP_SUCCESS && result != null){
                        int pageCount = result.getPageCount();
                        ArrayList<PoiItem> pois = result.getPois();
                        listener.onSucc(pageCount,pois);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            // The search starts and queary returns at once. onPoiSearched runs later with the
            // result.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            // If the PoiSearch constructor throws, the stack trace is printed and the listener is
            // never called.
            e.printStackTrace();
        }
    }

    /**
     * The callback that receives the page count and the PoiItem list of a successful search.
     */
    public interface SearchReponseListener{
       void onSucc(int count, ArrayList<PoiItem> pois);
    }
}
