/*
 * Base for the per-category vehicle affair lists: it inflates a RecyclerView with pull-to-refresh,
 * an empty placeholder and a network error view. Subclasses supply the fetch (initData), the
 * adapter and item taps. A host activity that implements AffairInteraction supplies the vehicle
 * id, calendar day and tab type on attach. Loading is driven by visibility: once the fragment is
 * visible and resumed, a delayed task waits for the views and then calls nowRefresh, which syncs
 * the vehicle id into the adapter and starts the layout's auto refresh. One Handler carries these
 * delayed tasks and is cleared on detach.
 */
package com.zalvodex.mobile.vehicleaffairs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.vehicleaffairs.AddAnnualInspectionActivity;
import com.zalvodex.mobile.vehicleaffairs.AddFuelUpActivity;
import com.zalvodex.mobile.vehicleaffairs.AddInsuranceActivity;
import com.zalvodex.mobile.vehicleaffairs.AddMaintainActivity;
import com.zalvodex.mobile.vehicleaffairs.AddOtherActivity;
import com.zalvodex.mobile.vehicleaffairs.AddRepairActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.adapters.BaseAffairAdapter;
import com.zalvodex.mobile.vehicleaffairs.adapters.ItemClickListener;
import com.zalvodex.mobile.view.NetworkErrorView;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;
import com.zalvodex.mobile.widget.DividerItemDecoration;

import java.util.List;

import app.network.ApiResponseListener;

/**
 * 功能说明:车务列表基类
 */
public abstract class BaseVehicleAffairsListFragment<E>
        extends BaseFragment implements ItemClickListener<E>, CustomeSwipeRefreshLayout.OnPullRefreshListener {

    public RecyclerView recyclerView;
    /**
     * Created by getAdapter in onViewCreated and null until then; subclasses cast it to their own
     * adapter type in onDataReceived.
     */
    public BaseAffairAdapter adapter;
    /**
     * Copied from the host on attach and re-read in nowRefresh; subclasses send it with every
     * request and every edit-screen launch.
     */
    public String vehicleID;
    /**
     * Read only on attach; subclasses format it to find the record to scroll to, and the annual
     * inspection placeholder passes it on.
     */
    public String mCalendarDay;
    /**
     * Null until onViewCreated; the visibility task polls it to learn whether the view exists.
     */
    public CustomeSwipeRefreshLayout swipe_refresh;
    /**
     * Null when the host does not implement AffairInteraction; vehicleID then keeps its current
     * value and the empty placeholder ignores taps.
     */
    public AffairInteraction interaction;
    /**
     * Created in onAttach and cleared in onDetach; nowRefresh posts on it, so nowRefresh must only
     * run while attached.
     */
    private Handler refreshHandler;
    /**
     * Set false by nowRefresh, so visibility changes after the first refresh start no new one.
     */
    public boolean isRefresh = true;        // 对用户可见时是否还需要刷新一次数据
    public boolean isFirst = true;          // 用于日历选择日期，滚动定位到对应item位置
    public LinearLayout lil_fvl_empty;
    public RelativeLayout rel_affair_list_parent;
    private NetworkErrorView nev_fvl_net_error;

    /**
     * getTabType picks the add screen the empty placeholder opens: 0 fuel, 1 maintenance, 2
     * repair, 3 insurance, 4 annual inspection, 5 other.
     */
    public interface AffairInteraction {
        String getVehicleId();
        String getCalendarDay();
        int getTabType();
    }

    /**
     * Called once from onViewCreated; a null return leaves the list without an adapter.
     */
    public abstract BaseAffairAdapter getAdapter();

    @Override
    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vehicleaffairs_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        rel_affair_list_parent = view.findViewById(R.id.rel_affair_list_parent);
        lil_fvl_empty = view.findViewById(R.id.lil_fvl_empty);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Subclass adapters read vehicleID here, so onAttach must already have copied it from the
        // host.
        this.adapter = getAdapter();
        if (null != adapter) {
            recyclerView.setAdapter(adapter);
            if (adapter instanceof BaseAffairAdapter) {
                adapter.setOnItemClickListener(this);
            }
        }

        DividerItemDecoration divider = new DividerItemDecoration();
        recyclerView.addItemDecoration(divider);

        // 下拉刷新
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnPullRefreshListener(this);

        nev_fvl_net_error = view.findViewById(R.id.nev_fvl_net_error);
        // A tap retries only when the network is connected; otherwise the error view stays
        // visible.
        nev_fvl_net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkConnected()) { return; }
                view.setVisibility(View.GONE);
                nowRefresh();
            }
        });
    }

    @Override
    public abstract void onItemClick(E e);

    /**
     * Subclass listeners call this from stopLoadingDelayed.
     */
    public void endRefresh() {
        swipe_refresh.setRefreshing(false);
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onNetworkError(ApiResponseListener.RefreshCallback callback) {
        // Shows the error overlay; tapping it retries through nowRefresh once a connection exists.
        nev_fvl_net_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void endLoading() {
    }

    @Override
    public void onRefresh() {
        // Each refresh reruns the subclass fetch.
        initData();
    }

    /**
     * Subclasses check this to ignore item taps during a pull refresh.
     */
    public boolean isRefreshing() {
        return swipe_refresh.isPullRefreshing();
    }

    /**
     * Re-reads the vehicle id from the host so a vehicle switch takes effect, then pushes it into
     * the adapter. Before the view exists it returns early and leaves isRefresh true, so the
     * visibility hook can still fire later.
     */
    public void nowRefresh() {
        if (null != interaction) {
            vehicleID = interaction.getVehicleId();
        }
        if (null != adapter) {
            adapter.setVehicleId(vehicleID);
        }
        if (null == swipe_refresh) {
            return;
        }
        // Marks the one-time visibility refresh as done.
        isRefresh = false;
        // Posted instead of run at once; onDetach drops it if it is still pending.
        refreshHandler.postDelayed(new Runnable() {
            public void run() {
                swipe_refresh.autoRefresh();
            }
        }, 200);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without AffairInteraction, vehicleID and mCalendarDay keep their current values.
        if (activity instanceof AffairInteraction) {
            this.interaction = (AffairInteraction) activity;

            this.vehicleID = interaction.getVehicleId();
            this.mCalendarDay = interaction.getCalendarDay();
        }
        // A new Handler is made on each attach, before the visibility check below posts on it.
        refreshHandler = new Handler();
        onRefreshVisibilityChangedToUser();
    }

    @Override
    public void onDetach() {
        if (null != refreshHandler) {
            // Drops pending refresh and retry tasks so none run against views after detach.
            refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on attach, on a visibility-hint change and on resume, but acts only when the fragment
     * is visible, resumed and isRefresh is still true. Example: a tab shown after resume posts the
     * task, which runs after 200 ms; if swipe_refresh is still null, it re-posts itself every 500
     * ms until the view exists.
     */
    private void onRefreshVisibilityChangedToUser() {
        if (getUserVisibleHint() && isResumed() && isRefresh) {
            if (null != refreshHandler) {
                refreshHandler.postDelayed(new Runnable() {
                    public void run() {
                        // 视图尚未创建时稍后重试
                        if (null == swipe_refresh) {
                            refreshHandler.postDelayed(this, 500);
                        } else {
                            nowRefresh();
                        }
                    }
                }, 200);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onRefreshVisibilityChangedToUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefreshVisibilityChangedToUser();
    }

    public void refreshItems(List<E> list) {
        // instanceof is false for a null adapter, so calls made before onViewCreated do nothing.
        if (adapter instanceof BaseAffairAdapter) {
            adapter.setItems(list);
        }
    }

    /**
     * The click listener is set again each time the placeholder is shown; it reads the tab type
     * and vehicleID at tap time.
     */
    public void showEmptyView(boolean isempty) {
        if (isempty) {
            lil_fvl_empty.setVisibility(View.VISIBLE);
            lil_fvl_empty.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (null == interaction) { return; }
                    // Values outside 0 to 5 do nothing.
                    switch (interaction.getTabType()) {
                        case 0:
                            // 加油
                            AddVehicleAffairBaseActivity.startAffairActivity(getActivity(), vehicleID, null, AddFuelUpActivity.class);
                            break;

                        case 1:
                            // 保养
                            AddVehicleAffairBaseActivity.startAffairActivity(getActivity(), vehicleID, null, AddMaintainActivity.class);
                            break;

                        case 2:
                            // 维修
                            AddVehicleAffairBaseActivity.startAffairActivity(getActivity(), vehicleID, null, AddRepairActivity.class);
                            break;

                        case 3:
                            // 保险
                            AddVehicleAffairBaseActivity.startAffairActivity(getActivity(), vehicleID, null, AddInsuranceActivity.class);
                            break;

                        case 4:
                            // 年检
                            AddAnnualInspectionActivity.checkLicenseAndLaunch(getActivity(), vehicleID, mCalendarDay);
                            break;

                        case 5:
                            // 其他
                            AddVehicleAffairBaseActivity.startAffairActivity(getActivity(), vehicleID, null, AddOtherActivity.class);
                            break;

                        default:
                            break;
                    }
                }
            });
        } else {
            lil_fvl_empty.setVisibility(View.GONE);
        }
    }

    public void scrollToPosition(int position) {
        // Does nothing before the view exists.
        if (null != recyclerView) {
            recyclerView.scrollToPosition(position);
        }
    }
}
