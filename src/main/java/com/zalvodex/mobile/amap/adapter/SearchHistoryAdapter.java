/*
 * Renders search-history entries, where each entry is a SparseArrayCompat. Key 0 holds the search
 * type as an Integer and key 1 holds the text to show as a String. The row icon depends on the
 * type: an address icon for POI searches and a search icon for anything else. A null history list
 * gives no rows.
 */
package com.zalvodex.mobile.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.AmapSearchType;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public Context context;
	public ArrayList<SparseArrayCompat> history;


	public SearchHistoryAdapter(Context contex,  ArrayList<SparseArrayCompat> history) {
		this.context= contex;
		this.inflater = LayoutInflater.from(contex);
		this.history=history;
	}

	@Override
	public int getCount() {
		return history == null ? 0 : history.size();
	}

	@Override
	public Object getItem(int position) {
		return history == null ? null : history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		if (convertView == null) {
			holder = new HistoryViewHolder();
			convertView = inflater.inflate(R.layout.item_amap_searchhistory,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.txt_title);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		// The search icon is the default, so any type other than POI_SEARCH (2) keeps it, for
		// example KEY_SEARCH (1).
		int resId=R.mipmap.life_navgation_list_icon_search;
		// Key 0 must hold an Integer. A stored value of 2 equals POI_SEARCH.getType() and switches
		// the row to the address icon.
		if(((Integer) history.get(position).get(0))== AmapSearchType.POI_SEARCH.getType()){
			resId=R.mipmap.life_navgation_list_icon_address;
		}
		// The icon goes in the left compound-drawable slot. It is set on every bind, not only on
		// inflate, because a recycled row still carries the previous entry's drawable.
		holder.titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		// Key 1 must hold a String, or the cast fails.
		holder.titleView.setText((String) history.get(position).get(1));
		return convertView;
	}

	public class HistoryViewHolder {
		public TextView titleView;
	}

}
