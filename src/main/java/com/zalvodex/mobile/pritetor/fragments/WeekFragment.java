/*
 * Shows one period's trip statistics as a list and opens DataAnalyzeActivity for a tapped row.
 * initData shows a progress dialog and requests statistics with period code 1. onDataReceived
 * fills mDatas with five entries, stopLoadingDelayed rebuilds the adapter from mDatas and ends the
 * refresh indicator, and onFailed offers a retry and drops the data. Logout and vehicle-switch
 * events empty the list. The root view is inflated once and reused whenever the fragment's view is
 * recreated.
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
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.view.TitledIcon;
import api.TripApi;
import app.network.ApiResponseListener;
import adapter.StatisticsAdapter;

import java.util.ArrayList;

/**
 * 驾驶数据-周
 *
 */
public class WeekFragment extends HomeRefreshPagerBaseFragment implements TitledIcon {

    private StatisticsAdapter mAdapter;
    private View view;
    /**
     * This is null until the first successful response, and becomes null again after a failure, a
     * logout, a vehicle switch or onDestroyView. Each StatisticsAdapter is built from it in
     * whatever state it is in.
     */
    private ArrayList<PriteTorStatistics> mDatas;
    private static final String TAG = "WeekFragment";

    private PullToRefreshListView liv_ddfw_datas;
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            if (liv_ddfw_datas != null) {
                liv_ddfw_datas.setRefreshing(true);
            }
        }
    };

    public static WeekFragment newInstance() {
        return new WeekFragment();
    }

    public WeekFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view, list, adapter and listeners are created only on the first call. Later calls
        // return the same objects, so the list field keeps pointing at the same widget.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.dd_fragment_week, container, false);
            liv_ddfw_datas = view.findViewById(R.id.liv_ddfw_datas);
            liv_ddfw_datas.setMode(PullToRefreshBase.Mode.DISABLED);
            // Period code 1 matches the code sent to TripApi in initData. The adapters rebuilt in
            // initNull and stopLoadingDelayed use the same code.
            mAdapter = new StatisticsAdapter(mDatas, getActivity(), 1);
            liv_ddfw_datas.setAdapter(mAdapter);
            liv_ddfw_datas.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    relatedRefresh();
                    initData();
                }
            });
            liv_ddfw_datas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), DataAnalyzeActivity.class);
                    // The row view's tag must be an Integer, since a null tag throws
                    // NullPointerException on unboxing. Tags 0 to 4 pass through unchanged as
                    // DataType. Any other tag starts the activity without a DataType extra.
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
                    // Position is fixed at 0 for this page, whichever row was tapped.
                    intent.putExtra("Position", 0);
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
        // Only the data is dropped. The cached view and its adapter stay, and the next initData
        // builds a fresh list.
        if (mDatas != null) {
            mDatas = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onEvent(LogoutEvent event) {
        // initNull runs before the base handler. It uses the list view directly, so onCreateView
        // must already have run.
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
        mAdapter = new StatisticsAdapter(mDatas, getActivity(), 1);
        liv_ddfw_datas.setAdapter(mAdapter);

    }


    @Override
    public void onRefresh() {

        initData();
    }

    @Override
    public void initData() {
        LogUtils.log(TAG, "WeekFragment-->initData");
        // The dialog is shown before the request and is dismissed only in stopLoadingDelayed.
        ProgressDialogUtils.showProgress(getContext());
        TripApi.getTripStatistics(1, new ApiResponseListener<TripStatisticsResponse>(getActivity()) {
            @Override
            public void stopLoadingDelayed(int base) {
                ProgressDialogUtils.dismissProgress();
                super.stopLoadingDelayed(base);

                // The adapter is replaced rather than notified. It is built from whatever mDatas
                // holds at this moment, which is null after a failure.
                mAdapter = new StatisticsAdapter(mDatas, getActivity(), 1);
                liv_ddfw_datas.setAdapter(mAdapter);
                // The refresh indicator is ended 500 ms after the new adapter is set.
                liv_ddfw_datas.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        liv_ddfw_datas.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(int type) {
                super.onRefresh(type);
                // A refresh request from the listener restarts the whole load, including a new
                // progress dialog.
                initData();
            }

            @Override
            public void onDataReceived(int base, TripStatisticsResponse data) {
                // The list is reused and cleared first, so repeated responses do not pile up. Rows
                // always follow the order fuelbills, avgoil, distance, duration, carbonemission,
                // and data must be non-null.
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

            /*
             * 失败
             */
            @Override
            public void onFailed(int base,
                    Response<TripStatisticsResponse> response) {
                super.onFailed(base, response);
                // The retry callback reruns initData. mDatas is then nulled, so the next adapter
                // rebuild carries no old rows.
                onNetworkError(new RefreshCallback() {
                    @Override
                    public void onRefreshRequest() {
                        initData();
                    }
                });
                mDatas = null;
            }
        }, this);

        // endRefresh is called right after getTripStatistics returns, not from any of the listener
        // callbacks.
        endRefresh();
    }

    @Override
    public String getTitle() {
        return "\u5468";
    }

    @Override
    public int getIconResId() {
        return 0;
    }
}
