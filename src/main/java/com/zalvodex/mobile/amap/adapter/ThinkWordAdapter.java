/*
 * Shows input-tip suggestions, which are Tip objects from the AMap search help API, with an icon,
 * a name and an address per row. A tip that lacks a name, adcode, district or point is drawn as a
 * plain keyword suggestion with its address hidden. A complete tip gets the POI icon and a visible
 * address. setTips swaps in a new list and refreshes the list view; a null list gives no rows.
 */
package com.zalvodex.mobile.amap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.LogUtils;

import java.util.List;

public class ThinkWordAdapter extends BaseAdapter {

	public Context context;
	public List<Tip> tips;

	/**
	 * getView overwrites this with each row it binds, so after a scroll it holds whichever tip was
	 * drawn last.
	 */
	public Tip currentTip;

	public ThinkWordAdapter(Context context, List<Tip> tips) {
		this.context = context;
		this.tips = tips;
	}

	@Override
	public int getCount() {
		if (this.tips != null) {
			return this.tips.size();
		}
		return 0;
	}

	@Override
	public Tip getItem(int index) {
		if (this.tips != null) {
			return this.tips.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThinkWordViewHolder holder;
		if (convertView == null) {
			holder = new ThinkWordViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_amap_thinkword, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.img_title);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txt_thinkword_name);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.txt_thinkword_address);
			convertView.setTag(holder);
		} else {
			holder = (ThinkWordViewHolder) convertView.getTag();
		}
		// Each bind logs the tip's string form under the adapter's tag.
		currentTip = tips.get(position);
		LogUtils.log("ThinkWordAdapter", currentTip.toString());
		int resId = 0;
		// Any one missing field marks the tip as keyword-only. For example, a tip that has a name
		// but a null point takes this branch and shows the search icon with no address.
		if (TextUtils.isEmpty(currentTip.getName())
				|| TextUtils.isEmpty(currentTip.getAdcode())
				|| TextUtils.isEmpty(currentTip.getDistrict())
				|| currentTip.getPoint() == null) {
			resId = R.mipmap.amap_search_icon;
			holder.addressView.setVisibility(View.GONE);
		} else {
			resId = R.mipmap.amap_poi_thinkword;
			// Visibility is set in both branches because recycled rows keep the state of their
			// previous tip.
			holder.addressView.setVisibility(View.VISIBLE);
		}
		holder.iconView.setImageResource(resId);
		holder.nameView.setText(currentTip.getName());
		holder.addressView.setText(currentTip.getAddress());
		return convertView;
	}

	public void setTips(List<Tip> tips) {
		this.tips = tips;
		// notifyDataSetChanged makes the list query getCount again and rebind visible rows, so
		// callers need not do this after setTips.
		notifyDataSetChanged();
	}

	/**
	 * Being static, a holder keeps no reference to the adapter.
	 */
	public static class ThinkWordViewHolder {
		public ImageView iconView;
		public TextView nameView;
		public TextView addressView;
	}

}
