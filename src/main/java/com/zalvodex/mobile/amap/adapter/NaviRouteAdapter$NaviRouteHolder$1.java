package com.zalvodex.mobile.amap.adapter;

import android.view.View;

/**
 * Row click handler: marks the row view selected, then reports its position.
 */
class NaviRouteAdapter$NaviRouteHolder$1 implements View.OnClickListener {
    final NaviRouteHolder holder;
    final NaviRouteAdapter adapter;
    final View view;

    NaviRouteAdapter$NaviRouteHolder$1(NaviRouteHolder naviRouteHolder, NaviRouteAdapter naviRouteAdapter, View view) {
        super();
        this.holder = naviRouteHolder;
        this.adapter = naviRouteAdapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.setSelected(true);
        // With no listener set, a click only changes the selected state.
        if (this.holder.adapter.onItemClickListener != null) {
            this.holder.adapter.onItemClickListener.onClick(this.holder.getLayoutPosition());
        }
    }
}
