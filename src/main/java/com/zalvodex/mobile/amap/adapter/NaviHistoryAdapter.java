/*
 * Shows a fixed list of NaviPoiBean entries, one row each, with getName() as the title and
 * getAddress() underneath. The list is handed in once at construction, and a null list gives an
 * empty adapter. Rows are recycled through a holder kept in the view tag.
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

public class NaviHistoryAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public List<NaviPoiBean> naviPois;

	public NaviHistoryAdapter(Context context,List<NaviPoiBean> naviPois) {
		this.inflater = LayoutInflater.from(context);
		this.naviPois = naviPois;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the ListView never calls getView and never reaches the
		// unguarded get calls below.
		return naviPois == null ? 0 : naviPois.size();
	}

	@Override
	public Object getItem(int position) {
		return naviPois == null ? null : naviPois.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		// Inflating only when convertView is null keeps one holder per physical row. The else
		// branch relies on the tag set here.
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.item_amap_navihistory,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.txt_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		holder.titleView.setText(naviPois.get(position).getName());
		holder.addressView.setText(naviPois.get(position).getAddress());
		return convertView;
	}

	public class ViewHolder2 {
		public TextView titleView, addressView;
	}

}
