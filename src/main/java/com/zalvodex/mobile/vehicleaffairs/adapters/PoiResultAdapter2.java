/*
 * Lists map search results as rows, reusing row views through the static PoiViewHolder cached with
 * setTag. The adapter keeps the caller's list reference as given, so changes to that list show up
 * on the next layout pass. Each bind shades the title row by position parity, writes a capped
 * 1-based number into the PoiNumber badge, and falls back to placeholder text for a missing
 * address. Any exception thrown while binding is caught and printed, and the row is returned as
 * far as it was bound.
 */
package com.zalvodex.mobile.vehicleaffairs.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.view.PoiNumber;

import java.util.ArrayList;

/**
 * 索引序号、标题、地址  用于显示地址查询结果列表
 */

public class PoiResultAdapter2 extends BaseAdapter {

    public Context context;
    public ArrayList<PoiItem> items;
    public LayoutInflater inflater;
    public LatLng center;

    public PoiResultAdapter2(Context context, ArrayList<PoiItem> list, LatLng center) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.center = center;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Covers inflation and every binding step. A failure midway still returns the row with
        // whatever fields had been set.
        try {
            PoiViewHolder poiHolder = null;
            if (convertView == null) {
                poiHolder = new PoiViewHolder();
                convertView = inflater.inflate(R.layout.item_fence_poi_result, null);
                poiHolder.numberView = convertView.findViewById(R.id.poi_number);
                poiHolder.titleView = convertView.findViewById(R.id.txt_title);
                poiHolder.addressView = convertView.findViewById(R.id.txt_address);
                poiHolder.titleLayout = convertView.findViewById(R.id.layout_item_title);
                convertView.setTag(poiHolder);
            } else {
                poiHolder = (PoiViewHolder) convertView.getTag();
            }


            // Set on every bind because recycled rows keep their old colour. Positions 0, 2, 4 get
            // base_background, and odd positions get amap_btn_layout_bg.
            if (position % 2 == 0) {
                poiHolder.titleLayout.setBackgroundColor(context.getResources().getColor(R.color.base_background));
            } else {
                poiHolder.titleLayout.setBackgroundColor(context.getResources().getColor(R.color.amap_btn_layout_bg));
            }

            if (items == null) {
                return null;
            }

            PoiItem item = items.get(position);
            // 1-based number: position 0 shows "1" and position 198 shows "199". From position 199
            // on, len reaches 200 and the badge shows "...".
            int len = position + 1;
            if (len < 200) {
                poiHolder.numberView.setNum("" + len);
            } else {
                poiHolder.numberView.setNum("...");
            }
            poiHolder.numberView.refresh();

            poiHolder.titleView.setText(item.getTitle());

            String snippet = item.getSnippet();
            // Covers both null and empty snippets, showing a fixed placeholder string rather than
            // a blank address.
            if (TextUtils.isEmpty(snippet)) {
                poiHolder.addressView.setText("不祥");
            } else {
                poiHolder.addressView.setText(snippet);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the row's views so a recycled row skips the findViewById lookups.
     */
    public static class PoiViewHolder {
        public TextView titleView;
        public TextView addressView;
        public PoiNumber numberView;
        public LinearLayout titleLayout;
    }
}
