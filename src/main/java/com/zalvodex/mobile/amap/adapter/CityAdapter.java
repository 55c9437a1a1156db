/*
 * Lists GeoRegion entries in a ListView, one row per region showing its getN() text. Rows where
 * isFirst() holds also show a one-letter header, taken as the uppercased first character of
 * getJ(). setRegions must run before the list asks for rows, because getCount and getView read the
 * list directly. Rows are recycled through a holder kept in each view's tag.
 */
package com.zalvodex.mobile.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.GeoRegion;

import java.util.List;

public class CityAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Starts at -1 so that no row counts as selected until setSelected is called.
	 */
	public int selectedPosition;
	public List<GeoRegion> regions;

	public CityAdapter(Context context) {
		this.context = context;
		this.selectedPosition = -1;
	}

	public void setSelected(int position) {
		this.selectedPosition = position;
	}

	public void setRegions(List<GeoRegion> regions) {
		this.regions = regions;
	}

	@Override
	public int getCount() {
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View convertView = view;
		CityViewHolder holder;
		GeoRegion region = regions.get(position);
		// A new row inflates the layout once and caches its two text views in a holder stored as
		// the tag. A recycled row reuses that holder instead of searching the view tree again.
		if (convertView == null) {
			holder = new CityViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_poicity, null);
			holder.cityNameView = (TextView) convertView
					.findViewById(R.id.txt_cityname);
			holder.letterView = (TextView) convertView
					.findViewById(R.id.txt_number);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		holder.cityNameView.setText(region.getN());
		if (region.isFirst()) {
			// For example, a getJ() of "beijing" gives the header "B". getJ() must be non-empty on
			// first rows, or charAt(0) throws.
			holder.letterView.setText(("" + region.getJ().charAt(0)).toUpperCase());
			holder.letterView.setVisibility(View.VISIBLE);
		} else {
			// The header is reset to GONE on every bind, because a recycled row may still show the
			// header of an earlier region.
			holder.letterView.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class CityViewHolder {
		public TextView cityNameView;
		public TextView letterView;
	}

}
