/*
 * Holds one route row of the route list: it finds the labels, time and length views once, and its
 * click listener marks the row selected and passes the row's position to the adapter's item click
 * listener.
 */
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
        labelsView = view.findViewById(R.id.tv_route_labels);
        timeView = view.findViewById(R.id.tv_route_time);
        lengthView = view.findViewById(R.id.tv_route_length);
        // One listener is made per holder, so a recycled row keeps it; the position is read at
        // click time.
        view.setOnClickListener(new RowClickListener(this, adapter, view));
    }

    static class RowClickListener implements View.OnClickListener {
        final NaviRouteHolder holder;
        final NaviRouteAdapter adapter;
        final View view;

        RowClickListener(NaviRouteHolder naviRouteHolder, NaviRouteAdapter naviRouteAdapter, View view) {
            super();
            this.holder = naviRouteHolder;
            this.adapter = naviRouteAdapter;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            this.view.setSelected(true);
            // With no listener set, a click only marks the row selected.
            if (this.holder.adapter.onItemClickListener != null) {
                // getLayoutPosition is the row's place as last laid out.
                this.holder.adapter.onItemClickListener.onClick(this.holder.getLayoutPosition());
            }
        }
    }
}
