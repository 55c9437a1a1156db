/*
 * Shows place search results as numbered rows and hands the chosen place's coordinates back to the
 * search activity. getView reuses rows through PoiViewHolder and fills in the number, title and
 * address. It alternates the row background and attaches a click listener that puts the latitude
 * and longitude into a result intent, sets RESULT_OK and finishes the activity. The context passed
 * in must be that search activity, because the click handler casts it.
 */
package com.zalvodex.mobile.vehiclefence.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.view.PoiNumber;
import com.zalvodex.mobile.vehiclefence.FencePoiSearchReaultActivity;

import java.util.ArrayList;

public class FencePoiResultAdapter extends BaseAdapter {

	public ArrayList<PoiItem> poiItems;
	public LayoutInflater inflater;
	public Context context;

	public FencePoiResultAdapter(Context context, ArrayList<PoiItem> alist) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.poiItems = alist;
	}

	@Override
	public int getCount() {
		return poiItems != null ? poiItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return poiItems == null ? null : poiItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		// The child views are looked up once, when a row is first inflated, and kept in the view's
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new PoiViewHolder();
			convertView = inflater.inflate(R.layout.item_fence_poi_result, null);
			holder.number = (PoiNumber) convertView
					.findViewById(R.id.poi_number);
			holder.title = convertView.findViewById(R.id.txt_title);
			holder.address = (TextView) convertView
					.findViewById(R.id.txt_address);
			holder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_item_title);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder) convertView
					.getTag();
			
		}
		if (poiItems == null) {
			return null;
		}
		final PoiItem poi = poiItems.get(position);
		// Numbers are 1-based and capped. Position 198 shows 199, while position 199 and every
		// later position shows an ellipsis.
		if (position + 1 < 200) {
			holder.number.setNum(position + 1 + "");
		} else {
			holder.number.setNum("...");
		}
		holder.number.refresh();
		holder.title.setText(poi.getTitle());
		String address = poi.getSnippet();
		// An empty or null snippet is replaced by a fixed placeholder text.
		holder.address.setText(TextUtils.isEmpty(address)?"不祥":address);

		// The listener is set again on every bind, so a recycled row returns the coordinates of
		// the item it shows now, not those of the item it first showed.
		holder.titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("lat", poi.getLatLonPoint().getLatitude());
				intent.putExtra("lng", poi.getLatLonPoint().getLongitude());
				((FencePoiSearchReaultActivity) context).setResult(
						Activity.RESULT_OK, intent);
				((FencePoiSearchReaultActivity) context).finish();
			}
		});
		// Even positions use the base background and odd positions the alternate one, which gives
		// striped rows.
		int position1 = position % 2;
		if (position1 == 0) {
			holder.titleLayout.setBackgroundColor(context.getResources().getColor(R.color.base_background));
		} else {
			holder.titleLayout.setBackgroundColor(context.getResources().getColor(R.color.amap_btn_layout_bg));
		}
		return convertView;
	}

	public static class PoiViewHolder {
		public PoiNumber number;
		public TextView title;
		public TextView address;
		public LinearLayout titleLayout;

		/**
		 * The private constructor means only the enclosing adapter creates holders.
		 */
		private PoiViewHolder() {
		}
	}

}
