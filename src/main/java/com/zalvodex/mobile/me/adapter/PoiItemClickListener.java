/*
 * Each result row gets a listener holding its own item; a click sends that point's coordinates
 * back as the search screen's result and then closes that screen.
 */
package com.zalvodex.mobile.me.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.zalvodex.mobile.me.FencePoiSearchReaultActivity;

/**
 * Returns the clicked POI's coordinates to the search activity and closes it.
 */
class PoiItemClickListener implements View.OnClickListener {
        final FencePoiResultAdapter adapter;
        PoiItem poiItem;

        PoiItemClickListener(FencePoiResultAdapter adapter, PoiItem poiItem) {
            this.adapter = adapter;
            this.poiItem = poiItem;
        }

        @Override
        public void onClick(View v) {
        	Intent intent = new Intent();
        	// Latitude and longitude go in as doubles under the keys lat and lng, which the
        	// receiving screen must read by the same names.
        	intent.putExtra("lat", poiItem.getLatLonPoint().getLatitude());
        	intent.putExtra("lng", poiItem.getLatLonPoint().getLongitude());
        	((FencePoiSearchReaultActivity)adapter.activity).setResult(Activity.RESULT_OK, intent);
        	((FencePoiSearchReaultActivity)adapter.activity).finish();
        }
    }
