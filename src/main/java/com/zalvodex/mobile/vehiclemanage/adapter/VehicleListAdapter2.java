/*
 * Binds an array of VehicleInfo to the rows of a vehicle list, one row per vehicle. Each bind sets
 * the plate text with an icon chosen by authtype, the nickname, the brand logo, the brand, series
 * and model text, and the real-car check label by verifystate, then rebuilds one small TextView
 * per device in a container. Rows are recycled through a holder kept as the view tag, so every
 * field is written on each bind and empty values are written explicitly.
 */
package com.zalvodex.mobile.vehiclemanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

import vehicle.CarLogo;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.entity.DeviceInfo;

import app.support.GlideHelper;

public class VehicleListAdapter2 extends BaseAdapter {

	public Context context;
	public VehicleInfo[] vehicles;
	/**
	 * Shared wrap-content params with no margins, applied to the no-device label each time it is
	 * shown.
	 */
	public LinearLayout.LayoutParams devicesParams;

	public VehicleListAdapter2(Context context, VehicleInfo[] vehicles) {
		this.context = context;
		this.vehicles = vehicles;
		devicesParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		devicesParams.setMargins(0, 0, 0, 0);
	}

	public void setVehicles(VehicleInfo[] vehicles) {
		// Swaps the array only; notifyDataSetChanged is needed for the list to redraw.
		this.vehicles = vehicles;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list and a null item.
		if (vehicles != null) {
			return vehicles.length;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (vehicles != null) {
			return vehicles[position];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VehicleListViewHolder holder;
		if (convertView == null) {
			holder = new VehicleListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_car_list, null);
			holder.signView = (TextView) convertView
					.findViewById(R.id.txt_car_sign);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.img_auto_logo);
			holder.plateView = (TextView) convertView
					.findViewById(R.id.txt_car_number);
			holder.brandView = (TextView) convertView
					.findViewById(R.id.txt_car_brand);
			holder.seriesView = (TextView) convertView
					.findViewById(R.id.txt_car_series);
			holder.modelView = (TextView) convertView
					.findViewById(R.id.txt_car_model);
			holder.devicesLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_carset_devices);
			holder.devicesNoView = (TextView) convertView
					.findViewById(R.id.txt_devices_no);
			holder.checkView = (TextView) convertView
					.findViewById(R.id.txt_devices_check);
			holder.dividerView = convertView
					.findViewById(R.id.view_carlist_divider);
			convertView.setTag(holder);
		} else {
			holder = (VehicleListViewHolder) convertView.getTag();
		}

		VehicleInfo vehicle = vehicles[position];

		// 设置"绑定人车信息"
		int imgSet;
		// authtype 1 picks one plate label icon and any other value the other; it is drawn at the
		// right end of the plate text.
		if ((vehicle.getAuthtype() == 1)) {
			imgSet = R.mipmap.carsetting_lable_mycar;
		} else {
			imgSet = R.mipmap.carsetting_lable_carecar;
		}
		// 设置"认证信息"
		int verifyState = vehicle.getVerifystate();
		// Only verifystate 3 hides the check label, and INVISIBLE still keeps its space in the
		// row; any other state shows the fixed label text.
		if (verifyState == 3) {// 已经实车认证
			holder.checkView.setVisibility(View.INVISIBLE);
		} else {
			holder.checkView.setVisibility(View.VISIBLE);
			holder.checkView.setText("未实车认证");
		}
		if (TextUtils.isEmpty(vehicle.getNickname())) {
			holder.signView.setText("");
		} else {
			holder.signView.setText(vehicle.getNickname());
		}

		// The logo URL comes from the brand id; the empty car picture is shown while loading and
		// on error, and no transform is applied.
		GlideHelper.with(context).load(CarLogo.getLogoUrlByCode(vehicle.getBrandid()))
				.placeholder(R.drawable.res_pic_car_empty)
				.error(R.drawable.res_pic_car_empty).dontTransform()
				.into(holder.logoView);
		String plateNumber = vehicle.getPlatenumber();
		if (TextUtils.isEmpty(plateNumber)) {
			holder.plateView
					.setText(context.getString(R.string.car_noset_platenumber));
		} else {
			holder.plateView.setText(vehicle.getPlatenumber());
		}
		holder.plateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgSet, 0);
		// When the brand name equals the other-brand string, that string is shown and series and
		// model are blanked even if the vehicle has them.
		if (context.getString(R.string.car_other_brand).equals(vehicle.getBrandname())) {
			holder.brandView.setText(context.getString(R.string.car_other_brand));
			holder.seriesView.setText("");
			holder.modelView.setText("");
		} else {
			String brandname = vehicle.getBrandname();
			if (TextUtils.isEmpty(brandname)) {
				holder.brandView.setText(context
						.getString(R.string.car_noset_brand));
			} else {
				holder.brandView.setText(vehicle.getBrandname());
			}
			String seriesname = vehicle.getSeriesname();
			if (TextUtils.isEmpty(seriesname)) {
				holder.seriesView.setText("");
			} else {
				holder.seriesView.setText(vehicle.getSeriesname());
			}
			String model = vehicle.getModel();
			if (TextUtils.isEmpty(model)) {
				holder.modelView.setText("");
			} else {
				holder.modelView.setText(vehicle.getModel());
			}
		}

		boolean hasNoDevice = true;
		// The container is emptied first because a recycled row still holds the device labels of
		// the vehicle it showed before.
		holder.devicesLayout.removeAllViews();
		if (vehicle.getDevices() != null && vehicle.getDevices().length > 0) {
			holder.devicesLayout.setVisibility(View.VISIBLE);
			hasNoDevice = false;
			DeviceInfo[] devices = vehicle.getDevices();
			// Example: three devices give three labels, the first with no left margin and the
			// second and third each 12dp from the label before.
			for (int j = 0; j < devices.length; j++) {
				DeviceInfo device = devices[j];

				TextView textView = new TextView(context);
				textView.setTextSize(11);
				textView.setTextColor(context.getResources().getColor(
						R.color.base_gray3));
				textView.setCompoundDrawablesWithIntrinsicBounds(
						R.mipmap.carsetting_icon_bound, 0, 0, 0);
				textView.setCompoundDrawablePadding(ScreenUtils2.dp2px(5));

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (j == 0) {
					params.setMargins(0, 0, 0, 0);
				} else {
					params.setMargins(ScreenUtils2.dp2px(12), 0, 0, 0);
				}
				textView.setLayoutParams(params);

				// Types 1 and 2 get the same label; a type outside 0, 1, 2 and 4 still adds a
				// label with the icon but no text.
				if ("0".equals(device.devicetype)) {// 智驾盒子
					textView.setText("智驾盒子");
				} else if ("1".equals(device.devicetype)) {// 车机
					textView.setText("车机");
				} else if ("2".equals(device.devicetype)) {// 车机
					textView.setText("车机");
				} else if ("4".equals(device.devicetype)) {// 其他设备
					textView.setText("其他设备");
				}
				holder.devicesLayout.addView(textView);
			}
		} else {
			holder.devicesLayout.setVisibility(View.GONE);
		}
		// hasNoDevice is true exactly when the container was hidden, so the no-device label takes
		// its place.
		if (hasNoDevice) {
			holder.devicesNoView.setVisibility(View.VISIBLE);
			holder.devicesNoView.setLayoutParams(devicesParams);
		} else {
			holder.devicesNoView.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class VehicleListViewHolder {
		public TextView signView;
		public ImageView logoView;
		public TextView plateView;
		public TextView brandView;
		public TextView seriesView;
		public TextView modelView;
		public TextView devicesNoView;
		public LinearLayout devicesLayout;
		public TextView checkView;
		public View dividerView;
	}
}
