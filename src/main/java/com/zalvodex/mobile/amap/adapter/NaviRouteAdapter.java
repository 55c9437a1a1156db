/*
 * Shows each AMapNaviPath held in a SparseArray as one RecyclerView row with its labels, formatted
 * travel time and length. Rows follow the array's key order, so the keys need not be contiguous.
 * onCreateViewHolder inflates a row into a NaviRouteHolder that also receives the adapter, and
 * onBindViewHolder fills it from the path at that position.
 */
package com.zalvodex.mobile.amap.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.navi.model.AMapNaviPath;
import com.zalvodex.mobile.utils.NumberFormatUtils;

public class NaviRouteAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Kept by reference from the constructor, so the rows show whatever the caller's array holds
     * when the RecyclerView next binds.
     */
    SparseArray<AMapNaviPath> paths;
    OnClickListener onItemClickListener;
    int selectedPosition;

    public void setOnClickListener(OnClickListener listener) {
        onItemClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public NaviRouteAdapter(Context context, SparseArray<AMapNaviPath> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2130968864, parent, false);
        return new NaviRouteHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NaviRouteHolder naviRouteHolder = (NaviRouteHolder) holder;
        // keyAt turns the row position into a key. For example, keys {3, 7} give row 1 the path
        // stored under key 7.
        AMapNaviPath path = paths.get(paths.keyAt(position));
        naviRouteHolder.labelsView.setText(path.getLabels());
        naviRouteHolder.timeView.setText(NumberFormatUtils.formatTime(path.getAllTime()));
        // Worked numbers: 2500 m gives 2500 / 1000f = 2.5, which formatNumber receives with 1 as
        // its second argument. Exactly 1000 m is not above the limit, so it stays as 1000 in
        // metres.
        final int allLength = path.getAllLength();
        // Lengths above 1000 m are shown in kilometres, otherwise in metres
        naviRouteHolder.lengthView.setText(String.valueOf(allLength > 1000 ? NumberFormatUtils.formatNumber(allLength / 1000f, 1) : allLength)
                + (allLength > 1000 ? "公里" : "米"));
    }

    @Override
    public int getItemCount() {
        // A null or empty array gives zero rows instead of throwing.
        return paths != null && paths.size() > 0 ? paths.size() : 0;
    }

    public interface OnClickListener {
        void onClick(int index);
    }
}
