/*
 * Shows the devices signed in to the account. loadDevices fetches them through UserApi, moves the
 * current device into the header texts and lists the rest with DeviceAdapter. A row's delete
 * control opens a confirm dialog, which calls deleteDevice, and a successful delete calls
 * loadDevices again.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UseMobileResponse;
import com.zalvodex.mobile.entity.UseMobile;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.SettingDeviceView;

import api.UserApi;

import app.network.ApiResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SettingDeviceActivity extends BaseNewActivity {
	public ListView deviceListView;
	public TextView deviceNameText;
	public TextView deviceModelText;
	public TextView historyText;
	/**
	 * Set by the first successful load; after that, showLoading no longer shows a loading
	 * indicator for reloads.
	 */
	public boolean loaded;
	/**
	 * Holds only the non-current devices; adapter positions and delete positions index into this
	 * list.
	 */
	public ArrayList<UseMobile> devices = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_device_layout);

		deviceListView = findViewById(R.id.lv_settting_device);
		deviceNameText = findViewById(R.id.tv_device_name_c);
		deviceModelText = findViewById(R.id.tv_device_model_c);
		historyText = findViewById(R.id.tv_his);
		loadDevices();
	}
	@Override
	public void onRestart() {
		super.onRestart();
		// Reloads on restart only when nothing has been listed yet.
		if (devices == null || devices.size() <= 0) {
			loadDevices();
		}
	}
	public final void loadDevices() {
		UserApi.getUseMobile(new ApiResponseListener<UseMobileResponse>(this, this) {
			@Override
			public void showLoading(int reqCode) {
				if (!loaded) {
					super.showLoading(reqCode);
				}
			}

			@Override
			public void onRefresh(int reqCode) {
				// A refresh from the listener triggers a full reload.
				super.onRefresh(reqCode);
				loadDevices();
			}

			@Override
			public void onDataReceived(int reqCode, final UseMobileResponse mData) {
				if (!loaded) {
					loaded = true;
				}
				UseMobile[] deviceList = mData.getUsemobiles();
				// An empty or null response returns early and leaves the existing header and list
				// as they were.
				if (deviceList == null || deviceList.length == 0) {

					return;
				}
				devices = new ArrayList<UseMobile>(Arrays.asList(deviceList));
				// Iterator.remove lets the current device be dropped during the loop; for three
				// devices with one current, the header shows that one and the list shows two.
				for (Iterator<UseMobile> iterator = devices.iterator();iterator.hasNext();) {
					final UseMobile useMobile = iterator.next();
					if (useMobile.isCurrentmobile()) {
						deviceNameText.setText(useMobile.getMobilename());
						deviceModelText.setText("(" + useMobile.getMobiletype() + ")");
						iterator.remove();
					}
				}

				historyText.setVisibility(View.VISIBLE);
				deviceListView.setVisibility(View.VISIBLE);
				// The adapter is created on the first load and reused later with the new list.
				if (adapter == null) {
					adapter = new DeviceAdapter(SettingDeviceActivity.this,devices);
					deviceListView.setAdapter(adapter);
				} else {
					adapter.setItems(devices);
					adapter.notifyDataSetChanged();
				}

			}
		},this);
	}

	public final void deleteDevice(String id) {
		UserApi.deleteUseMobile(new ApiResponseListener<UseMobileResponse>(this) {
			@Override
			public void showLoading(int reqCode) {
				ToastUtils.show("删除中...");
			}

			@Override
			public void onDataReceived(int reqCode, UseMobileResponse mData) {
				loadDevices();
			}

			@Override
			public void onFailed(int reqCode, Response<UseMobileResponse> response) {
				ToastUtils.show("删除失败,请稍后尝试");
			}
		},id,this);

	}
	/**
	 * position is a row index into devices, the same list the adapter shows.
	 */
	public final void showDeleteConfirm(final int position) {
		LosDialogFragment dialog = LosDialogFragment.newInstance("确定删除该条设备登录记录？");
		dialog.setListener(new LosDialogFragment.DialogListener() {
			@Override
			public void doPositiveClick() {
				UseMobile useMobile = devices.get(position);
				deleteDevice(useMobile.getMobileid());
			}
			
			@Override
			public void doNegativeClick() {
			}
		});
		dialog.show(getSupportFragmentManager(), "dialog");
	}
	public DeviceAdapter adapter;

	/**
	 * getView makes a new SettingDeviceView for every row without reusing convertView; the delete
	 * handler reads the row position back as an Integer tag on the clicked view.
	 */
	public class DeviceAdapter extends BaseAdapter{
		public List<UseMobile> items;
		public final Context context;
		public DeviceAdapter(Context context, List<UseMobile> items){
			this.context = context;
			this.items = items;
		}

		public void setItems(List<UseMobile> items){
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			UseMobile device = items.get(position);
			SettingDeviceView deviceView = new SettingDeviceView(context, device);
			deviceView.setDeleteListener(position,new OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					showDeleteConfirm(position);
				}
			});
			return deviceView;
		}

	}
}
