/*
 * Shows the "vehicle health" tab as a pull-to-refresh list with one line chart per index, filled
 * by a single query for the latest values of all indexes. Until data arrives, or after logout or a
 * vehicle switch, the adapter has no items and shows a fixed set of empty chart rows. The
 * inherited refresh cycle calls onRefresh, which starts the list's refreshing state after a delay;
 * the list's refresh listener then calls relatedRefresh and initData, whose callbacks rebuild the
 * adapter and end the loading and refreshing states. Tapping a row that has a key opens the detail
 * screen for that index.
 */
package com.zalvodex.mobile.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.AllIndexLatestResponse;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.event.SwitchVehiclesEvent;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.vehiclehealth.ConditionDetailActivity;
import com.zalvodex.mobile.vehiclehealth.VehicleHealthHintDialog;
import com.zalvodex.mobile.vehiclehealth.entity.WOCIndexLatest;
import com.zalvodex.mobile.view.VehicleHealthLineChart;

import app.network.ApiResponseListener;
import app.storage.SessionManager;
import api.IndexApi;

/**
 * 首页-车辆健康
 *
 */
public class VehicleHealthFragment extends HomeRefreshBaseFragment {
	private static final String TAG = "VehicleHealthFragment";

	private PullToRefreshListView liv_amfvh_datas;
	private View view;
	private VehicleHealthAdapter mAdapter;
	/**
	 * Only ever null here, so the adapters created from it show the placeholder rows.
	 */
	private Object[] mDatas;
	private VehicleHealthHintDialog mVehicleHealthHintDialog;

	public static VehicleHealthFragment newInstance() {
		return new VehicleHealthFragment();
	}

	public VehicleHealthFragment() {
	}

	/**
	 * Posted rather than called directly so that setRefreshing runs after the delay onRefresh
	 * chooses; the null check covers a run before the view is inflated.
	 */
	private Runnable runnableRef = new Runnable() {
		@Override
		public void run() {
			if (liv_amfvh_datas != null) {
				liv_amfvh_datas.setRefreshing(true);
			}
		}
	};

	/**
	 * Replaces the adapter instead of clearing it, so the list falls back to the placeholder rows.
	 */
	private void initNull(){
		mDatas = null;
		mAdapter = new VehicleHealthAdapter(mDatas);
		liv_amfvh_datas.setAdapter(mAdapter);
	}

	@Override
	public void initData() {
		IndexApi.queryAllIndexLatest(-1, new ApiResponseListener<AllIndexLatestResponse>(getActivity()){
			@Override
			public void onDataReceived(int resultCode, AllIndexLatestResponse data) {
				LogUtils.print(TAG, "【车辆健康-首页】-->>返回的数据：" + data.toString());
				WOCIndexLatest[] latest = data.dataset;
				// An empty result is turned into a null adapter, so the user sees placeholder rows
				// instead of an empty list.
				if(latest==null||latest.length ==0) {
					mAdapter = new VehicleHealthAdapter(null);
					liv_amfvh_datas.setAdapter(mAdapter);
				}else {
					mAdapter = new VehicleHealthAdapter(data.dataset);
					liv_amfvh_datas.setAdapter(mAdapter);
				}
				endLoading();

			}

			@Override
			public void onFailed(int what, Response<AllIndexLatestResponse> response) {
				super.onFailed(what, response);
				mAdapter = new VehicleHealthAdapter(null);
				liv_amfvh_datas.setAdapter(mAdapter);
				endLoading();

			}

			@Override
			public void stopLoadingDelayed(int what) {
				super.stopLoadingDelayed(what);
				// Ends the pull-to-refresh spinner 500 ms after loading stops, not right away.
				liv_amfvh_datas.postDelayed(new Runnable() {

					@Override
					public void run() {
						liv_amfvh_datas.onRefreshComplete();
					}
				}, 500);
			}
		}, this);
		endRefresh();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onLoading();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so listeners and the adapter are set
		// up only once per fragment.
		if(view == null){
			view = inflater.inflate(R.layout.am_fragment_vehicle_health, null, false);
			liv_amfvh_datas = view.findViewById(R.id.liv_amfvh_datas);
			mAdapter = new VehicleHealthAdapter(mDatas);
			liv_amfvh_datas.setAdapter(mAdapter);
			// Manual pulling is turned off; refreshing starts only from code through runnableRef.
			liv_amfvh_datas.setMode(PullToRefreshBase.Mode.DISABLED);
			liv_amfvh_datas.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {//执行拉动刷新
					relatedRefresh();
					initData();
				}
			});

			liv_amfvh_datas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The connectivity check is skipped while a vehicle still has to be selected.
					if (!SessionManager.needsVehicleSelection) {
						if (!isConnectingToInternet(false)) {
							return;
						}
					}
					WOCIndexLatest wocIndexLatest = (WOCIndexLatest) parent.getAdapter().getItem(position);
					// Placeholder rows return no item and rows with an empty key have nothing to
					// open, so both taps are ignored.
					if (wocIndexLatest == null || TextUtils.isEmpty(wocIndexLatest.key)) {
						return;
					}
					Intent intent = new Intent(getActivity(), ConditionDetailActivity.class);
					intent.putExtra("key", wocIndexLatest.key);
					VehicleHealthFragment.this.startActivity(intent);
				}
			});
		}
		// A kept view may still be attached to the old container, and adding it to a new one would
		// fail, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onEvent(LogoutEvent event) {
		initNull();
		super.onEvent(event);
	}

	@Override
	public void onEvent(SwitchVehiclesEvent event) {
		initNull();
		super.onEvent(event);
	}

	@Override
	public void onRefresh() {
		if (liv_amfvh_datas == null) {
			return;
		}
		liv_amfvh_datas.onRefreshComplete();
		liv_amfvh_datas.removeCallbacks(runnableRef);
		// Removing any pending runnable first means repeated calls leave only one scheduled start;
		// the first run waits 1000 ms and later runs wait 500 ms.
		liv_amfvh_datas.postDelayed(runnableRef, isFirstRun ? 1000 : 500);
	}


	public class VehicleHealthAdapter extends BaseAdapter {
		public Object[] items;

		public VehicleHealthAdapter(Object[] items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// With no items, 14 rows are reported; getItem then returns null for each, so getView
			// draws 14 empty charts.
			return items != null ? items.length : 14;
		}

		@Override
		public Object getItem(int position) {
			if (items != null && items.length > 0) {
				return items[position];
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0l;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VehicleHealthLineChart lineChartView = null;
			if (convertView == null) {
				lineChartView = new VehicleHealthLineChart(getActivity());
			} else {
				// Recycled rows are reused as charts, so every row in this list must be a
				// VehicleHealthLineChart.
				lineChartView = (VehicleHealthLineChart) convertView;
			}
			lineChartView.setTag(position);

			WOCIndexLatest indexLatest = (WOCIndexLatest) getItem(position);
			if (indexLatest != null) {
				// An index without values keeps its title but has its old values cleared, so a
				// recycled chart shows no stale line.
				if (indexLatest.valueset != null) {
					lineChartView.setIndexData(indexLatest);
				} else {
					lineChartView.clearValues();
					lineChartView.setTitle(indexLatest.name);
				}

			} else {
				lineChartView.clearValues();
			}

			return lineChartView;
		}

	}

}
