/*
 * Lists trip statistics for period code 2, titled "月": initData requests them, onDataReceived
 * copies five figures into mDatas, and stopLoadingDelayed rebuilds the list adapter from that list
 * and ends the refresh indicator. The root view is inflated once and reused when the view is
 * recreated, while mDatas is dropped on view destruction, on logout and on vehicle switch. Tapping
 * a row opens the analysis screen with that row's data type and a fixed position of 1.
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
import app.network.ApiResponseListener;
import api.TripApi;
import adapter.StatisticsAdapter;

import java.util.ArrayList;

/**
 * 历史数据-月统计fragment
 */
public class MonthFragment extends HomeRefreshPagerBaseFragment implements TitledIcon {
    private static final String TAG = "WeekFragment";
    private PullToRefreshListView liv_ddfm_datas;//下拉刷新LIstview
    private StatisticsAdapter mAdapter;
    private ArrayList<PriteTorStatistics> mDatas;
    private View view;

    /**
     * Clears the list by installing a new adapter over a null list; it runs when the user logs out
     * or the vehicle changes, and needs onCreateView to have run, because liv_ddfm_datas is
     * dereferenced.
     */
    private void initNull() {
        mDatas = null;
        mAdapter = new StatisticsAdapter(mDatas, getActivity(), 2);
        liv_ddfm_datas.setAdapter(mAdapter);
    }


    public static MonthFragment newInstance() {
        return new MonthFragment();
    }

    @Override
    public void initData() {
        // The dialog opened here is closed in stopLoadingDelayed.
        ProgressDialogUtils.showProgress(getContext());
        TripApi.getTripStatistics(2, new ApiResponseListener<TripStatisticsResponse>
                (getActivity()) {
            @Override
            public void stopLoadingDelayed(int requestCode) {
                super.stopLoadingDelayed(requestCode);
                ProgressDialogUtils.dismissProgress();
                // The adapter is rebuilt from mDatas as it stands at this point: the five filled
                // entries after a success, or null after onFailed.
                mAdapter = new StatisticsAdapter(mDatas, getActivity(), 2);
                liv_ddfm_datas.setAdapter(mAdapter);
                // The refresh indicator is completed after a 500 ms delay rather than at once.
                liv_ddfm_datas.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        liv_ddfm_datas.onRefreshComplete();
                    }
                }, 500);


            }

            @Override
            public void onDataReceived(int requestCode, TripStatisticsResponse response) {
                // The existing list is reused when present, and entries are added in a fixed
                // order, so index 0 is fuel bills and index 4 is carbon emission.
                if (mDatas == null) {
                    mDatas = new ArrayList<>();
                } else {
                    mDatas.clear();
                }
                mDatas.add(response.fuelbills);
                mDatas.add(response.avgoil);
                mDatas.add(response.distance);
                mDatas.add(response.duration);
                mDatas.add(response.carbonemission);
            }

            @Override
            public void onFailed(int requestCode, Response<TripStatisticsResponse> response) {
                super.onFailed(requestCode, response);
                // Shows the network error state with a retry that reruns initData, then drops the
                // list so that a later rebuild shows no stale figures.
                MonthFragment.this.onNetworkError(new RefreshCallback() {
                    @Override
                    public void onRefreshRequest() {
                        initData();
                    }
                });
                mDatas = null;
            }
        }, this);
        endRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view and its listeners are built only on the first call; later calls return the
        // cached view.
        if (null == view) {
            view = inflater.inflate(R.layout.dd_fragment_month, container, false);
            liv_ddfm_datas = view.findViewById(R.id.liv_ddfm_datas);
            // Pull gestures are turned off in this mode.
            liv_ddfm_datas.setMode(PullToRefreshBase.Mode.DISABLED);
            mAdapter = new StatisticsAdapter(mDatas, getActivity(), 2);
            liv_ddfm_datas.setAdapter(mAdapter);
            liv_ddfm_datas.setOnRefreshListener(
                    new PullToRefreshBase.OnRefreshListener<ListView>() {
                        @Override
                        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                            relatedRefresh();
                            initData();
                        }
                    });
            liv_ddfm_datas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    //希望获取点击的是哪类数据 datatype
                    Intent intent = new Intent(getActivity(), DataAnalyzeActivity.class);
                    // Relies on the adapter tagging each row view with an Integer; a missing or
                    // non-Integer tag throws here. Tags 0 to 4 pass through as DataType, and any
                    // other tag opens the screen without a DataType extra.
                    int tag = (int) view.getTag();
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
                    // Every row opened from this tab sends Position 1.
                    intent.putExtra("Position", 1);

                    startActivity(intent);
                }
            });
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the list while the cached view and its adapter survive; the next successful
        // response creates a fresh list.
        mDatas = null;
    }

    @Override
    public void onEvent(LogoutEvent event) {
        // Clears the shown figures before the base class handles the logout.
        initNull();
        super.onEvent(event);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Starts the refresh indicator when the list exists; the null check covers a run before
     * onCreateView.
     */
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            if (null != liv_ddfm_datas) {
                liv_ddfm_datas.setRefreshing(true);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onEvent(SwitchVehiclesEvent event) {
        // Clears the previous vehicle's figures before the base class handles the switch.
        initNull();
        super.onEvent(event);
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public String getTitle() {
        // Tab title this fragment reports through TitledIcon.
        return "月";
    }
}
