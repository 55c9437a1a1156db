/*
 * Binds a list of NaviPoiBean favorites to list rows that show each name and address. Row views
 * are reused through a FavoriteViewHolder stored in each view's tag.
 */
package com.zalvodex.mobile.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;

import java.util.List;

public class FavoritesAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<NaviPoiBean> items;

    public FavoritesAdapter(Context context, List<NaviPoiBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows instead of failing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class FavoriteViewHolder {
        public TextView titleView;
        public TextView addressView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteViewHolder holder;
        // A new row is inflated once and its holder is tagged onto it. Recycled rows read the
        // holder back and skip the findViewById lookups.
        if (convertView == null) {
            holder = new FavoriteViewHolder();
            convertView = inflater.inflate(R.layout.item_amap_favorites, null);
            holder.titleView = convertView.findViewById(R.id.txt_poi_title);
            holder.addressView = convertView.findViewById(R.id.txt_poi_address);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }
        // Reads items directly. This is safe because the list only asks for positions below
        // getCount, which is 0 when items is null.
        holder.titleView.setText(items.get(position).getName());
        holder.addressView.setText(items.get(position).getAddress());
        return convertView;
    }


}
