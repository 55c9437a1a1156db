/*
 * Declares a nearby-place search that reports its results to a
 * LocationSeectModel.SearchReponseListener rather than returning them.
 */
package com.zalvodex.mobile.blog.model;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

public interface ILocationSeectModel {
    void queary(Context context, int pageNum, LatLonPoint latLonPoint, String city, LocationSeectModel.SearchReponseListener listener);
}
