/*
 * Lists trip statistics for period code 3 and opens DataAnalyzeActivity with Position 2 when a row
 * is tapped. initData shows a progress dialog and issues the request. onDataReceived fills mDatas
 * with five fixed entries, and stopLoadingDelayed swaps in a new adapter and ends the refresh
 * indicator. onFailed offers a retry and clears the data. Logout and vehicle-switch events reset
 * the list, and the inflated root view is cached and reattached on each onCreateView.
 */
package com.zalvodex.mobile.pritetor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TripStatisticsResponse;
import com.zalvodex.mobile.pritetor.DataAnalyzeActivity;
import com.zalvodex.mobile.pritetor.entity.PriteTorStatistics;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.event.SwitchVehiclesEvent;
import com.zalvodex.mobile.home.fragments.HomeRefreshPagerBaseFragment;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.view.TitledIcon;
import api.TripApi;
import app.network.ApiResponseListener;
import adapter.StatisticsAdapter;

import java.util.ArrayList;

/**
 * 驾驶数据-年
 *
 */
public class YearFragment extends HomeRefreshPagerBaseFragment implements TitledIcon {

    private StatisticsAdapter mAdapter;
    private View view;
    /**
     * This is null before the first response and after a failure, a logout, a vehicle switch or
     * onDestroyView. Every adapter rebuild reads it as it stands.
     */
    private ArrayList<PriteTorStatistics> mDatas;
    public static final String TAG = "YearFragment";
    private PullToRefreshListView liv_ddfy_datas;
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            if (liv_ddfy_datas != null) {
                liv_ddfy_datas.setRefreshing(true);
            }
        }
    };

    public YearFragment() {
        // Required empty public constructor
    }

    public static YearFragment newInstance() {
        return new YearFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflation and listener setup happen only once. Later calls reuse the same view, list
        // widget and listeners.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.dd_fragment_year, container, false);
            liv_ddfy_datas = view.findViewById(R.id.liv_ddfy_datas);
            liv_ddfy_datas.setMode(PullToRefreshBase.Mode.DISABLED);
            // Period code 3 is the same value initData sends to TripApi and that every later
            // adapter rebuild passes.
            mAdapter = new StatisticsAdapter(mDatas, getActivity(), 3);
            liv_ddfy_datas.setAdapter(mAdapter);
            liv_ddfy_datas.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    relatedRefresh();
                    initData();
                }

            });
            liv_ddfy_datas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                /*
                 * 点击列表跳转
                 */
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), DataAnalyzeActivity.class);
                    // The tag must be a non-null Integer, or unboxing throws NullPointerException.
                    // Tags 0 to 4 are copied as DataType, and other tags leave DataType unset.
                    int tag = (Integer)(view).getTag();
                    switch (tag) {
                        case 0:
                            intent.putExtra("DataType", 0);
                            break;
                        case 1:
                            intent.putExtra("DataType", 1);
                            break;
                        case 2:
                            intent.putExtra("DataType", 2);
                            break;
                        case 3:
                            intent.putExtra("DataType", 3);
                            break;
                        case 4:
                            intent.putExtra("DataType", 4);
                            break;
                        default:
                            break;
                    }
                    // Position is always 2 for this page, regardless of the tapped row.
                    intent.putExtra("Position", 2);
                    startActivity(intent);
                }

            });
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup)view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view and adapter survive this. Only the data list is released, and the next
        // response creates a new one.
        if (mDatas != null) {
            mDatas = null;
        }
    }
    
    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onEvent(LogoutEvent event) {
        // initNull touches the list view, so it needs onCreateView to have run. It clears the list
        // before the base handler runs.
        initNull();
        super.onEvent(event);
    }

    @Override
    public void onEvent(SwitchVehiclesEvent event) {
        initNull();
        super.onEvent(event);
    }

    /**
     * Clears the data and shows an empty list.
     */
    private void initNull() {

        mDatas = null;
        mAdapter = new StatisticsAdapter(mDatas, getActivity(), 3);
        liv_ddfy_datas.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void initData() {
        // The dialog opened here is closed only in stopLoadingDelayed.
        ProgressDialogUtils.showProgress(getContext());
        TripApi.getTripStatistics(3, new ApiResponseListener<TripStatisticsResponse>(getActivity()) {
            @Override
            public void stopLoadingDelayed(int base) {
                // Here the base handler runs before the dialog is dismissed. The adapter is then
                // rebuilt from the current mDatas, which is null after a failure.
                super.stopLoadingDelayed(base);
                ProgressDialogUtils.dismissProgress();

                mAdapter = new StatisticsAdapter(mDatas, getActivity(), 3);
                liv_ddfy_datas.setAdapter(mAdapter);
                // The refresh indicator is closed half a second after the new adapter is set.
                liv_ddfy_datas.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        liv_ddfy_datas.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onDataReceived(int base, TripStatisticsResponse data) {
                // Reusing and clearing the list keeps it at exactly five rows per response, in the
                // order fuelbills, avgoil, distance, duration, carbonemission.
                if (mDatas == null) {
                    mDatas = new ArrayList<>();
                } else {
                    mDatas.clear();
                }
                mDatas.add(data.fuelbills);
                mDatas.add(data.avgoil);
                mDatas.add(data.distance);
                mDatas.add(data.duration);
                mDatas.add(data.carbonemission);

            }

            @Override
            public void onFailed(int base, Response<TripStatisticsResponse> response) {
                super.onFailed(base, response);
                // The retry reruns the full initData. Nulling mDatas afterwards makes the
                // following rebuild show no data.
                onNetworkError(new RefreshCallback() {
                    @Override
                    public void onRefreshRequest() {
                        initData();
                    }
                });
                mDatas = null;

            }
        }, this);
        // endRefresh is called immediately after the request call returns, outside every listener
        // callback.
        endRefresh();
    }

    @Override
    public String getTitle() {
        return "\u5e74";
    }

    @Override
    public int getIconResId() {
        return 0;
    }
}
