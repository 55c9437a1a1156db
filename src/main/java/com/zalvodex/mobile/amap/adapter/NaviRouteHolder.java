package com.zalvodex.mobile.amap.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;

/**
 * One route row: its labels, time and length; a click selects the row and reports its position.
 */
class NaviRouteHolder extends RecyclerView.ViewHolder {
    final NaviRouteAdapter adapter;
    final TextView labelsView;
    final TextView timeView;
    final TextView lengthView;

    NaviRouteHolder(NaviRouteAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        labelsView = (TextView) view.findViewById(R.id.tv_route_labels);
        timeView = (TextView) view.findViewById(R.id.tv_route_time);
        lengthView = (TextView) view.findViewById(R.id.tv_route_length);
        view.setOnClickListener(new NaviRouteAdapter$NaviRouteHolder$1(this, adapter, view));
    }
}
