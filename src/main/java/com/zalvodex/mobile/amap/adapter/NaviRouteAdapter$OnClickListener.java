package com.zalvodex.mobile.amap.adapter;

/**
 * Receives the row position, which the adapter maps through keyAt, not the SparseArray key.
 */
public interface NaviRouteAdapter$OnClickListener {
    void onClick(int index);
}
