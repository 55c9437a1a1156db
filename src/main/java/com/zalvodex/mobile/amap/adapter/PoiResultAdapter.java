/*
 * ListView adapter for PoiItem search results. Each row gets a number, an alternating background,
 * the title, the address and a distance from the given location. The title area reports the item
 * to OnPoiDetailListener, and the navigation area launches NaviLauncher with the item's
 * coordinates.
 */
package com.zalvodex.mobile.amap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.view.PoiNumber;
import com.zalvodex.mobile.utils.NumberFormatUtils;

import com.zalvodex.mobile.amap.navi.NaviLauncher;

import java.util.ArrayList;

/**
 * POI查询结果列表适配器
 */
public class PoiResultAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public OnPoiDetailListener listener;
    public ArrayList<PoiItem> items;
    public Context context;
    /**
     * Reference point used only when a PoiItem reports a negative distance; it may be null.
     */
    public LatLng location;

    public PoiResultAdapter(Context context, ArrayList<PoiItem> items, LatLng location) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.location = location;
    }

    public void setListener(OnPoiDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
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

    public static class PoiItemViewHolder {
        public PoiNumber numberView;
        public TextView titleView;
        public TextView addressView;
        public TextView distanceView;
        public LinearLayout titleLayout;
        public LinearLayout naviLayout;
        public LinearLayout poiLayout;

        private PoiItemViewHolder() {}
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PoiItemViewHolder holder;
        if (convertView == null) {
            holder = new PoiItemViewHolder();
            convertView = inflater.inflate(R.layout.item_query_navi_result,
                    null);
            holder.poiLayout = convertView.findViewById(R.id.layout_poi);
            holder.numberView = convertView.findViewById(R.id.poi_number);
            holder.titleView = convertView.findViewById(R.id.txt_title);
            holder.addressView = convertView.findViewById(R.id.txt_address);
            holder.distanceView = convertView.findViewById(R.id.txt_distance);
            holder.titleLayout = convertView.findViewById(R.id.layout_item_title);
            holder.naviLayout = convertView.findViewById(R.id.layout_item_navi);

            convertView.setTag(holder);
        } else {
            holder = (PoiItemViewHolder) convertView.getTag();
        }

        // Rows alternate backgrounds: positions 0 and 2 use base_background, while positions 1 and
        // 3 use amap_btn_layout_bg.
        if (position % 2 == 0) {
            holder.poiLayout.setBackgroundColor(context.getResources().getColor(R.color.base_background));
        } else {
            holder.poiLayout.setBackgroundColor(context.getResources().getColor(R.color.amap_btn_layout_bg));
        }

        if (items == null) {
            return null;
        }
        final PoiItem item = items.get(position);

        // Numbers are one-based up to 199. Position 198 shows "199", and position 199 onward shows
        // "...". refresh is called after setNum so the new text is drawn.
        if (position + 1 < 200) {
            holder.numberView.setNum((position + 1) + "");
        } else {
            holder.numberView.setNum("...");
        }
        holder.numberView.refresh();
        holder.titleView.setText(item.getTitle());
        String address = item.getSnippet();
        // An empty snippet is replaced by placeholder text instead of leaving the field blank.
        holder.addressView.setText(TextUtils.isEmpty(address) ? "不祥" : address);

        float distance = item.getDistance();
        // A negative distance is treated as missing and replaced by the straight-line distance
        // from the item to location. With no location it stays negative and is shown as unknown.
        if (distance < 0 && location != null) {
            distance = AMapUtils.calculateLineDistance(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()), location);
        }

        if (distance >= 0) {
            // Distances above 1000 m are divided by 1000, formatted to one decimal place and
            // suffixed "km". Others are cut to whole metres, so 850.7 shows as "850m" and exactly
            // 1000 shows as "1000m".
            holder.distanceView.setText("距离：" + (distance > 1000 ? NumberFormatUtils.formatWithScale(distance / 1000, 1) : (int) distance) + (distance > 1000 ? "km" : "m"));
        } else {
            holder.distanceView.setText("距离：未知");
        }

        // Handlers are set again on every bind and capture the final item, so a recycled row
        // always acts on the item it currently shows.
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onDetailClick(item);

            }
        });
        holder.naviLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Navigation parameters come straight from the item's coordinates, title and
                // snippet; nothing from this adapter's location is used.
                NaviParams params = new NaviParams();
                params.setEndLat(item.getLatLonPoint().getLatitude());
                params.setEndLng(item.getLatLonPoint().getLongitude());
                params.setName(item.getTitle());
                params.setAddress(item.getSnippet());


                NaviLauncher navigator = NaviLauncher.getInstance(context);
                navigator.navigate(params);
            }
        });
        return convertView;
    }

    public interface OnPoiDetailListener {
        void onDetailClick(PoiItem item);

    }

}
