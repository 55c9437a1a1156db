/*
 * Shows a fixed array of PositionInfo in a list for VehicleLocationListActivity. Each getView call
 * fills one row and attaches three new click listeners. Each listener holds that row's
 * PositionInfo and calls back into the activity: navigateDirect, callNavigateTo or
 * callShareLocation. The array reference is final, so the adapter can only show changes made
 * inside the same array.
 */
package com.zalvodex.mobile.vehiclelife;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvodex.mobile.R;

import net.cyvolin.api.home.entity.PositionInfo;

/**
 * The vehicles' positions, one row each: plate number, place, and buttons to drive there, to
 * navigate there (range-checked) and to share the place. A null array shows no rows.
 */
class VehicleListAdapter extends BaseAdapter {

	final VehicleLocationListActivity activity;
	private final PositionInfo[] positions;

	VehicleListAdapter(VehicleLocationListActivity activity, PositionInfo[] positions) {
		this.activity = activity;
		this.positions = positions;
	}

	@Override
	public int getCount() {
		// A null array counts as zero rows, so the list asks for none of its items. getItem itself
		// does not check for null.
		return positions == null ? 0 : positions.length;
	}

	@Override
	public PositionInfo getItem(int position) {
		return positions[position];
	}

	@Override
	public long getItemId(int position) {
		// The row index is also its id, so an id matches a vehicle only while the array order
		// stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old contents, so both texts and all three listeners are set
		// again below. This way nothing from the row's earlier position remains.
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.item_vehicle_location, parent, false);
		PositionInfo info = getItem(position);
		((TextView) view.findViewById(R.id.vehicle_location_plate)).setText(info.platenumber);
		((TextView) view.findViewById(R.id.vehicle_location_address)).setText(info.getDescription());
		// A new listener captures this row's info and replaces the recycled view's old one, so a
		// click acts on the position shown.
		view.findViewById(R.id.vehicle_location_drive).setOnClickListener(new DriveClickListener(this, info));
		view.findViewById(R.id.vehicle_location_navi).setOnClickListener(new NaviClickListener(this, info));
		view.findViewById(R.id.vehicle_location_share).setOnClickListener(new ShareClickListener(this, info));
		return view;
	}

	static class DriveClickListener implements View.OnClickListener {

		final VehicleListAdapter adapter;
		
		final PositionInfo info;

		DriveClickListener(VehicleListAdapter vehiclelistadapter, PositionInfo positioninfo) {
			super();
			adapter = vehiclelistadapter;
			info = positioninfo;
		}

		@Override
		public void onClick(View v) {
			// Makes the same call as the positive button of the "too far to walk" dialog.
			adapter.activity.navigateDirect(info);
		}

	}

	static class NaviClickListener implements View.OnClickListener {

		final VehicleListAdapter adapter;
		
		final PositionInfo info;

		NaviClickListener(VehicleListAdapter vehiclelistadapter, PositionInfo positioninfo) {
			super();
			adapter = vehiclelistadapter;
			info = positioninfo;
		}

		@Override
		public void onClick(View v) {
			VehicleLocationListActivity.callNavigateTo(adapter.activity, info);
		}

	}

	static class ShareClickListener implements View.OnClickListener {

		final VehicleListAdapter adapter;
		
		final PositionInfo info;

		ShareClickListener(VehicleListAdapter vehiclelistadapter, PositionInfo positioninfo) {
			super();
			adapter = vehiclelistadapter;
			info = positioninfo;
		}

		@Override
		public void onClick(View v) {
			VehicleLocationListActivity.callShareLocation(adapter.activity, info);
		}

	}
}
