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
		return positions == null ? 0 : positions.length;
	}

	@Override
	public PositionInfo getItem(int position) {
		return positions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.item_vehicle_location, parent, false);
		PositionInfo info = getItem(position);
		((TextView) view.findViewById(R.id.vehicle_location_plate)).setText(info.platenumber);
		((TextView) view.findViewById(R.id.vehicle_location_address)).setText(info.getDescription());
		view.findViewById(R.id.vehicle_location_drive).setOnClickListener(new VehicleLocationListActivity$VehicleListAdapter$1(this, info));
		view.findViewById(R.id.vehicle_location_navi).setOnClickListener(new VehicleLocationListActivity$VehicleListAdapter$2(this, info));
		view.findViewById(R.id.vehicle_location_share).setOnClickListener(new VehicleLocationListActivity$VehicleListAdapter$3(this, info));
		return view;
	}
}
