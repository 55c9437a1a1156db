/*
 * Builds the offline-map download list as a two-level expandable list: groups are map regions and
 * children are downloadable map entries. init reads the province list from the activity's
 * OfflineMapManager and regroups it. Three leading groups are filled from single-city provinces;
 * each remaining province gets its own group, whose first child is the whole-province entry. The
 * adapter looks up live state and progress in the manager for each row, and download callbacks
 * post a refresh through the handler. The fields cityMap, provinceList and isOpen must stay
 * aligned by group position, which onActivityCreated sets up before attaching the adapter.
 */
package com.zalvodex.mobile.me.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.City;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabCityListFragment extends OfflineBaseFragment {

	private ExpandableListView expandableListView;
	private OfflineMapManager offlineMapManager = null;
	private List<OfflineMapProvince> provinceList = new ArrayList<OfflineMapProvince>();
	/**
	 * Child rows per group, keyed by an Integer group position that matches the province's index
	 * in provinceList. Every group position the adapter asks for must have a key here, or the
	 * lookups in the adapter throw.
	 */
	private HashMap<Object, List<OfflineMapCity>> cityMap = new HashMap<Object, List<OfflineMapCity>>();
	private Context context;
	private int groupPosition = -1; // 长按事件时的组标号
	private int childPosition = -1; // 长按事件时的子标号
	private boolean isStart = false;

	/**
	 * Created at field initialisation but reads only instance fields when called, so it works only
	 * after init has filled provinceList and cityMap.
	 */
	public final ExpandableListAdapter adapter = new OfflineBaseExpandableListAdapter();

	/**
	 * Stays null until the end of onActivityCreated; onDownload and onRemove post through it.
	 */
	private Handler handler = null;

	/**
	 * Regroups the manager's provinces into the list layout and allocates isOpen; must run after
	 * context is set and before initData or the adapter is attached.
	 */
	private void init() {
		// Requires the hosting activity to be an OfflineMapActivity.
		offlineMapManager = ((OfflineMapActivity) getActivity()).getOfflineMapManager();
		offlineMapManager.getItemByCityName(OfflineMapActivity.downloadingCity);
		provinceList = offlineMapManager.getOfflineMapProvinceList();
		List<OfflineMapProvince> removeList = new ArrayList<OfflineMapProvince>();
		List<OfflineMapCity> zhixiashiList = new ArrayList<OfflineMapCity>();
		List<OfflineMapCity> gangaoList = new ArrayList<OfflineMapCity>();
		List<OfflineMapCity> gukaiList = new ArrayList<OfflineMapCity>();
		for (int i = 0; i < provinceList.size(); i++) {
			OfflineMapProvince map = provinceList.get(i);
			List<OfflineMapCity> templist = new ArrayList<OfflineMapCity>();
			// Each province is also wrapped as a city-like row, used either as child 0 of its own
			// group or as an entry in one of the leading groups.
			OfflineMapCity cicy = getCicy(map);

			// A province with one city becomes a single row in the second leading group instead of
			// a group of its own, and is queued for removal from provinceList.
			if (map.getCityList().size() != 1) {
				templist.add(cicy);
				templist.addAll(map.getCityList());
				// Keys 0 to 2 are taken by the three synthetic groups inserted below, so each
				// multi-city province's list goes under its index among the provinces that are
				// kept, plus 3. A single-city province gets no key here and is then removed from
				// provinceList.
				cityMap.put(i - removeList.size() + 3, templist);
			} else {
				zhixiashiList.add(cicy);
				removeList.add(map);
			}
		}

		// The three synthetic provinces are inserted at positions 0 to 2, shifting every real
		// province up by three; this is the offset the cityMap keys above rely on.
		OfflineMapProvince zdyProvince = new OfflineMapProvince();
		zdyProvince.setProvinceName("概要图");
		provinceList.add(0, zdyProvince);

		OfflineMapProvince zdyProvince2 = new OfflineMapProvince();
		zdyProvince2.setProvinceName("直辖市");
		provinceList.add(1, zdyProvince2);

		OfflineMapProvince zdyProvince3 = new OfflineMapProvince();
		zdyProvince3.setProvinceName("港澳");
		provinceList.add(2, zdyProvince3);

		// Example: provinces [A (3 cities), B (1 city), C (2 cities)] give A key 3, and C key 2 -
		// 1 + 3 = 4; after insertion and removal provinceList is [synthetic 0, 1, 2, A, C], so A
		// and C sit at 3 and 4.
		provinceList.removeAll(removeList);

		// Removed single-city provinces are sorted once more by name: those matching the two
		// region names go to the third group and the one matching the overview name goes to the
		// first; each also remains in zhixiashiList.
		for (OfflineMapProvince offlineMapProvince : removeList) {
			if (offlineMapProvince.getProvinceName().contains("香港") || offlineMapProvince.getProvinceName().contains("澳门")) {
				gangaoList.add(getCicy(offlineMapProvince));
			} else if (offlineMapProvince.getProvinceName().contains("全国概要图")) {
				gukaiList.add(getCicy(offlineMapProvince));
			}
		}
		// Removes the element at index 4 three times, dropping what were the fifth to seventh
		// entries; if the list is shorter, the first failing call throws, the rest are skipped,
		// and the exception is only printed.
		try {
			zhixiashiList.remove(4);
			zhixiashiList.remove(4);
			zhixiashiList.remove(4);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Keys 0 to 2 are filled last, so every group index from 0 to provinceList.size() - 1 has
		// a child list.
		cityMap.put(0, gukaiList);
		cityMap.put(1, zhixiashiList);
		cityMap.put(2, gangaoList);

		// Sized after the synthetic groups are inserted and single-city provinces removed, so it
		// has one flag per group position; being static, each init replaces it for every instance.
		isOpen = new boolean[provinceList.size()];
	}

	private static boolean[] isOpen;// 记录各分组的展开状态，用于切换箭头方向

	/**
	 * Copies name, size, completion code, state and URL from a province into a new OfflineMapCity
	 * so a whole province can be shown and looked up like a city row.
	 */
	public OfflineMapCity getCicy(OfflineMapProvince map) {
		OfflineMapCity cicy = new OfflineMapCity();
		cicy.setCity(map.getProvinceName());
		cicy.setSize(map.getSize());
		cicy.setCompleteCode(map.getcompleteCode());
		cicy.setState(map.getState());
		cicy.setUrl(map.getUrl());
		return cicy;
	}

	/**
	 * Posted through handler so the adapter refresh runs on the thread that created handler rather
	 * than on the thread that delivers the callback.
	 */
	public Runnable runnableAdapter = new Runnable() {

		@Override
		public void run() {
			((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		}
	};

	/**
	 * Reads groups from provinceList and children from cityMap by the same group position; ids are
	 * the positions themselves.
	 */
	public class OfflineBaseExpandableListAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return cityMap.get(groupPosition).get(childPosition).getCity();
		}

		@SuppressLint("InflateParams")
		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Recycled rows are reused, but a new CityItemViewHolder is built on every call, so
			// the layout switch in its constructor runs each time.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_download, null);
			}
			City city = cityMap.get(groupPosition).get(childPosition);
			OfflineMapCity mapCity = null;
			// Rows in the three leading groups are looked up by their stored name as a city; in
			// other groups child 0 is the province itself and is looked up by province name, then
			// wrapped with getCicy.
			if (groupPosition == 0 || groupPosition == 1 || groupPosition == 2) {
				mapCity = offlineMapManager.getItemByCityName(city.getCity());
			} else if (childPosition == 0){
				mapCity = getCicy(offlineMapManager.getItemByProvinceName(city.getCity()));
			} else {
				mapCity = offlineMapManager.getItemByCityName(city.getCity());
			}

			// Progress and state come from the manager's live item, while the displayed name and
			// size come from the snapshot stored in cityMap during init.
			int code = mapCity.getcompleteCode();
			int mapState = mapCity.getState();
			// Converts bytes to megabytes with 1048576 = 1024 * 1024; for example 52428800 bytes
			// gives 50.0, which is passed on with scale 1.
			float mapSize_F = cityMap.get(groupPosition).get(childPosition).getSize() / 1048576F;
			String mapSize = NumberFormatUtils.formatWithScale(mapSize_F, 1);

			// The holder picks which of the three sub-layouts is visible from the state, so the
			// views used in the switch below must exist for that state.
			CityItemViewHolder cityItemView = new CityItemViewHolder(convertView, childPosition, mapCity.getState());
			
			String cityName = cityMap.get(groupPosition).get(childPosition).getCity();
			String distance = "(" +  mapSize + "MB)";
			
			// Name and bracketed size share one TextView with two styles: for a name of 3
			// characters and "(50.0MB)", span1 covers 0 to 3 and span2 covers 3 to 11.
			SpannableString builder = new SpannableString( cityName + distance);
			TextAppearanceSpan span1 = new TextAppearanceSpan(getContext(), R.style.DownLoadCity);
			TextAppearanceSpan span2 = new TextAppearanceSpan(getContext(), R.style.DownLoadCitySize);
			builder.setSpan(span1, 0, cityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(span2, cityName.length(), (cityName + distance).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			CityItemViewHolder.getNameViewOf(cityItemView).setText(builder, TextView.BufferType.SPANNABLE);

			// Each case drives only the views the holder bound for the same state: states 0, 1 and
			// 3 use the downloading layout, 2 and 4 the downloaded layout, and any other value the
			// not-downloaded layout.
			switch (mapState) {
			case 0:// 下载中
				CityItemViewHolder.getActionButton(cityItemView).setImageResource(R.mipmap.btn_pause);
				CityItemViewHolder.getProgressBar(cityItemView).setProgress(code);
				CityItemViewHolder.getProgressText(cityItemView).setText(code + "%");
				// Pause acts on the manager as a whole; no city is named in the call.
				CityItemViewHolder.getActionButton(cityItemView).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						offlineMapManager.pause();
					}
				});
				break;
			case 1: // 解压
				CityItemViewHolder.getActionButton(cityItemView).setImageResource(R.mipmap.btn_pause);
				CityItemViewHolder.getProgressBar(cityItemView).setProgress(code);
				CityItemViewHolder.getProgressText(cityItemView).setText("解压" + code + "%");
				// Clears any listener left on a recycled row, so tapping during unzip does
				// nothing.
				CityItemViewHolder.getActionButton(cityItemView).setOnClickListener(null);
				break;
			case 2:// 等待
				// In states 2 and 4, getNameView returns the holder's sizeView, so this line
				// writes the size text.
				CityItemViewHolder.getStateView(cityItemView).setText("等待下载");
				CityItemViewHolder.getNameView(cityItemView).setText("地图" + mapSize + "MB");
				CityItemViewHolder.getNameView(cityItemView).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.offline_mapnavi_state_undownload), null, null, null);
				break;
			case 3: // 暂停
				CityItemViewHolder.getActionButton(cityItemView).setImageResource(R.mipmap.btn_download);
				CityItemViewHolder.getProgressBar(cityItemView).setProgress(code);
				CityItemViewHolder.getProgressText(cityItemView).setText(code + "%");
				CityItemViewHolder.getActionButton(cityItemView).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Returns without starting anything when the base class's connectivity
						// check fails.
						if (!isConnectingToInternet()) {
							return;
						}
						try {
							// Resumes with the same rule as the lookup above: leading groups by
							// stored name as a province, child 0 by its group's province name,
							// other children by city name.
							if (groupPosition == 0 || groupPosition == 1 || groupPosition == 2) {
								offlineMapManager.downloadByProvinceName(cityMap.get(groupPosition).get(childPosition).getCity());
							} else if (childPosition == 0) {
								offlineMapManager.downloadByProvinceName(provinceList.get(groupPosition).getProvinceName());
							} else {
								offlineMapManager.downloadByCityName(cityMap.get(groupPosition).get(childPosition).getCity());
							}
						} catch (AMapException e) {
							e.printStackTrace();
							LogUtils.e("offline", e.toString());
						}
					}
				});
				break;
			case 4: // 成功
				CityItemViewHolder.getNameViewOf(cityItemView).setText("" + cityMap.get(groupPosition).get(childPosition).getCity());
				CityItemViewHolder.getStateView(cityItemView).setText("加载完成");
				CityItemViewHolder.getNameView(cityItemView).setText(mapSize + "MB");
				CityItemViewHolder.getNameView(cityItemView).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.offline_mapnavi_state_downloaded), null, null, null);
				break;
			default:// 开始状态或者 未下载状态
				CityItemViewHolder.getActionButton(cityItemView).setImageResource(R.mipmap.btn_download);
				// Covers every state value not handled above; the listener closes over the final
				// group and child positions of this bind.
				View.OnClickListener clickListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							if (!isConnectingToInternet()) {
								return;
							}
							// The childPosition > 0 test means no download call is made for a
							// negative child position.
							if (groupPosition == 0 || groupPosition == 1 || groupPosition == 2) {
								offlineMapManager.downloadByProvinceName(cityMap.get(groupPosition).get(childPosition).getCity());
							} else {
								if (childPosition == 0) {
									offlineMapManager.downloadByProvinceName(provinceList.get(groupPosition).getProvinceName());
								} else if (childPosition > 0) {
									offlineMapManager.downloadByCityName(cityMap.get(groupPosition).get(childPosition).getCity());
								}
							}
						} catch (AMapException e) {
							e.printStackTrace();
							LogUtils.e("down", "down抛出异常" + e.getErrorMessage());
						}
						if (isStart) {
							TabCityListFragment.this.groupPosition = groupPosition;
							TabCityListFragment.this.childPosition = childPosition;

						}

						((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
					}
				};
				// Registered on the not-downloaded layout's button, which the holder binds for
				// this default state.
				CityItemViewHolder.getActionButton(cityItemView).setOnClickListener(clickListener);
				break;
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Throws if cityMap has no list for the position, which init avoids by filling every
			// group index.
			return cityMap.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return provinceList.get(groupPosition).getProvinceName();
		}

		@Override
		public int getGroupCount() {
			return provinceList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * The arrow follows isOpen rather than isExpanded, so it relies on the expand and collapse
		 * listeners keeping the flags current.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			TextView textView = null;
			ImageView imageView = null;
			if (convertView == null) {
				convertView = LinearLayout.inflate(context, R.layout.offlinemap_group, null);
			}
			textView = convertView.findViewById(R.id.group_text);
			imageView = convertView.findViewById(R.id.group_image);
			textView.setText("" + provinceList.get(groupPosition).getProvinceName());
			if (isOpen[groupPosition]) {
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.offlinearrow_up));
			} else {
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.offlinearrow_down));
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

	}

	/**
	 * Holds the views of one row; which fields are set depends on the state passed in, and the
	 * rest stay null.
	 */
	public static class CityItemViewHolder {

		/** 显示城市名称 */
		public TextView nameView;

		/** 显示城市地图大小 */
		public TextView sizeView;

		/** 显示城市地图状态 */
		public TextView stateView;

		/** 显示城市地图下载进度 */
		public TextView progressText;

		/** 显示城市地图下载进度条 */
		public ProgressBar progressBar;

		/** 显示城市地图下载图标 */
		public ImageButton actionButton;

		public LinearLayout undownloadLayout;
		public LinearLayout downloadingLayout;
		public LinearLayout downloadedLayout;

		public CityItemViewHolder(View view, int position, int state) {
			undownloadLayout = view.findViewById(R.id.layout_undownload);
			downloadingLayout = view.findViewById(R.id.layout_downloading);
			downloadedLayout = view.findViewById(R.id.layout_downloaded);
			
			// Shows exactly one of the three sub-layouts, so a recycled row's old visibility is
			// always overwritten.
			switch (state) {
			case 0:
			case 1:
			case 3:
				//下载中
				undownloadLayout.setVisibility(View.GONE);
				downloadingLayout.setVisibility(View.VISIBLE);
				downloadedLayout.setVisibility(View.GONE);
				
				nameView = view.findViewById(R.id.tv_downloading_name);
				actionButton = view.findViewById(R.id.ib_downloading_pause);
				progressBar = view.findViewById(R.id.pb_downloading_bar);
				progressBar.setMax(100);
				progressText = view.findViewById(R.id.tv_downloading_progress_text);
				
				break;
			case 2:
			case 4:
				//已下载
				undownloadLayout.setVisibility(View.GONE);
				downloadingLayout.setVisibility(View.GONE);
				downloadedLayout.setVisibility(View.VISIBLE);
				
				nameView = view.findViewById(R.id.downloaded_name);
				sizeView = view.findViewById(R.id.downloaded_size);
				stateView = view.findViewById(R.id.downloaded_state);
				
				break;
			default:
				//未下载
				undownloadLayout.setVisibility(View.VISIBLE);
				downloadingLayout.setVisibility(View.GONE);
				downloadedLayout.setVisibility(View.GONE);
				
				nameView = view.findViewById(R.id.tv_undownload_name);
				actionButton = view.findViewById(R.id.ib_undownload_down);
				break;
			}
		}
		
		/**
		 * Returns sizeView, not nameView; nameView is reached through getNameViewOf.
		 */
		public static TextView getNameView(CityItemViewHolder holder){
			return holder.sizeView;
		}
		
		public static ImageButton getActionButton(CityItemViewHolder holder){
			return holder.actionButton;
		}
		
		public static ProgressBar getProgressBar(CityItemViewHolder holder){
			return holder.progressBar;
		}
		
		public static TextView getProgressText(CityItemViewHolder holder){
			return holder.progressText;
		}
		
		public static TextView getNameViewOf(CityItemViewHolder holder){
			return holder.nameView;
		}
		
		public static TextView getStateView(CityItemViewHolder holder){
			return holder.stateView;
		}

	}

	/**
	 * Installs the list listeners; needs isOpen from init and the list view from onCreateView.
	 */
	@Override
	public void initData() {
		// Clears the flag so getGroupView draws the down arrow on the next bind.
		expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				isOpen[groupPosition] = false;// 状态修改，用于更改展开列表的小箭头方向
			}
		});

		// Marks the group open, then collapses every other group, so at most one group stays
		// expanded at a time.
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				isOpen[groupPosition] = true;
				// 状态修改，用于更改展开列表的小箭头方向
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {// 关闭其他分组
						expandableListView.collapseGroup(i);
					}
				}
			}
		});

		// Records the group and child of a long-pressed child row in the fragment's fields; group
		// long presses leave them unchanged.
		expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
				int itemType = ExpandableListView.getPackedPositionType(id);

				if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {// 属于子列表事件

					groupPosition = ExpandableListView.getPackedPositionGroup(id);
					childPosition = ExpandableListView.getPackedPositionChild(id);
				}
				// Returning false leaves the long press unconsumed, so other handling still runs.
				return false;
			}
		});
	}

	/**
	 * Order matters: context must exist before rows are inflated, init must fill the data and
	 * isOpen before initData and setAdapter, and expandGroup needs the adapter attached.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		init();
		initData();
		((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		expandableListView.setGroupIndicator(null);
		expandableListView.setAdapter(adapter);// 设置为列表添加数据
		// Opens the second synthetic group, which fires onGroupExpand and sets isOpen[1].
		expandableListView.expandGroup(1);

		// Only logs each downloading province's name and state; the result is not otherwise used.
		ArrayList<OfflineMapProvince> allDatas = offlineMapManager.getDownloadingProvinceList();
		if (allDatas != null) {
			for (OfflineMapProvince data : allDatas) {
				LogUtils.d("test", data.getProvinceName() + "State:" + data.getState());
			}
		}
		// Created on the thread running this callback; download callbacks arriving before this
		// line would find handler null.
		handler = new Handler();
	}

	@Override
	public void onCheckUpdate(boolean update, String city) {
		LogUtils.d("down", "onCheckUpdate " + city + " : " + update);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_city_list, null);
		expandableListView = view.findViewById(R.id.list);
		expandableListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Logs the status and completion code, handles the network-error status, then always schedules
	 * a list refresh.
	 */
	@Override
	public void onDownload(int status, int completeCode, String downName) {

		switch (status) {
		case 0:
			LogUtils.i("down", "download: " + completeCode + "%," + downName);
			break;
		case 1:
			LogUtils.i("down", "unzip: " + completeCode + "%," + downName);
			break;
		case 3:
			LogUtils.i("down", "pause: " + completeCode + "%," + downName);
			break;
		case -1:
			LogUtils.e("down", "download:  ERROR " + downName);
			break;
		case 102:
			LogUtils.e("down", "download:  EXCEPTION_AMAP " + downName);
			break;
		case 101:
			LogUtils.e("down", "download:  EXCEPTION_NETWORK_LOADING " + downName);
			// The toast is posted to the UI thread because this callback may run on another
			// thread.
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ToastUtils.showToast("网络异常");
				}
			});
			// Pausing the manager stops the current download after a network error.
			offlineMapManager.pause();
			break;
		case 103:
			LogUtils.e("down", "download:  EXCEPTION_SDCARD " + downName);
			break;
		default:
			break;
		}
		// Every status, including unknown ones, ends with a refresh so rows show the manager's
		// latest state.
		handler.post(runnableAdapter);
	}

	/**
	 * Refreshes the list after a removal whether or not it succeeded.
	 */
	@Override
	public void onRemove(boolean success, String name, String describe) {
		handler.post(runnableAdapter);
	}
}
