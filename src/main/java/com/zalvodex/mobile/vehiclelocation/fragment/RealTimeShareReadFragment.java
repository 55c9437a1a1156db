/*
 * Shows the existing real-time shares in a pull-to-refresh RecyclerView and acts as the
 * RealTimeShareListView for a RealTimeShareListPresenter. The presenter is created in onAttach
 * from the "vid" argument. The root view is built and cached on the first onCreateView call, which
 * also starts the first load. The presenter then pushes list data, refresh and loading state, and
 * row removals back through this fragment. Loading and network signals are forwarded to the host
 * ShareTitleView. The adapter is created on the first data delivery and refreshed after that;
 * other fragments use getShareCount and addRealTimeShareItem.
 */
package com.zalvodex.mobile.vehiclelocation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.vehiclelocation.adapter.RealTimeShareAdapter;
import com.zalvodex.mobile.vehiclelocation.entity.DrivieShare;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import share.RealTimeShareListPresenter;
import share.RealTimeShareListView;
import share.ShareTitleView;

import java.util.List;

public class RealTimeShareReadFragment extends BaseFragment implements RealTimeShareListView {
    private static String TAG = RealTimeShareReadFragment.class.getSimpleName();
    private ShareTitleView mRealTimeShareActivityContract;
    private RealTimeShareListPresenter mPresenter;

    /**
     * Cached root view; keeping it means the RecyclerView and adapter survive a destroyed and
     * recreated view.
     */
    private View mView;
    private CustomeSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private RealTimeShareAdapter mShareAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup and the first load run only when no cached view exists; later calls just return
        // the cached view.
        if (mView == null) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_realtime_share_read, container, false);
            mRefreshLayout = mView.findViewById(R.id.refresh_realtime_share);
            mRecyclerView = mView.findViewById(R.id.recview_realtime_share);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRefreshLayout.setOnPullRefreshListener(new CustomeSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    mPresenter.loadShareList();
                }
            });
            // This load depends on mPresenter, which onAttach has already created.
            mPresenter.loadShareList();
        }
        // The cached view is reused; detach it from its previous parent first
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        mPresenter = null;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mRealTimeShareActivityContract = (ShareTitleView) context;
        String vid = null;
        if (getArguments() != null) {
            vid = getArguments().getString("vid");
        }
        LogUtils.log(TAG, "vid:" + vid);
        mPresenter = new RealTimeShareListPresenter(vid, this);
    }

    @Override
    public void refreshRealTimeShareList(List<DrivieShare> data) {
        // The first delivery creates the adapter and its listener. Later deliveries only call
        // refreshData, so the listener is set only once.
        if (mShareAdapter == null) {
            mShareAdapter = new RealTimeShareAdapter(getActivity(), data);
            mShareAdapter.setListener(new RealTimeShareAdapter.ShareActionListener() {
                @Override
                public void onDataStateChanged(boolean enable) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnabled(enable);
                    }
                }

                @Override
                public void onCancelClick(final int position, final String shareId, int type) {
                    LosDialogFragment.LosDialogFragmentBuilder builder = new LosDialogFragment.LosDialogFragmentBuilder()
                            .setRightButtonText("确定")
                            .setLeftButtonText("取消");
                    // Type 0 and type 1 each pick a confirmation message; any other type leaves
                    // the builder without a message set here.
                    switch (type) {
                        case 0:
                            builder.setMessage("是否确认删除这条记录？");
                            break;
                        case 1:
                            builder.setMessage("删除后链接将失效，确定不分享了吗？");
                            break;
                    }
                    LosDialogFragment dialogFragment = builder.setDialogListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            // The position and shareId captured at click time go to the presenter,
                            // which removes the row later through deleteRealTimeShareItem.
                            mPresenter.deleteShare(position, shareId);

                        }

                        @Override
                        public void doNegativeClick() {
                        }
                    })
                            .build();
                    dialogFragment.show(getFragmentManager(), "DeleteRealTimeShareDialog");
                }

            });
            mRecyclerView.setAdapter(mShareAdapter);
            // A null or empty first delivery turns pull-to-refresh off. This happens only on that
            // first delivery; later empty lists do not change it.
            if (data == null || data.size() == 0) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setEnabled(false);
                }
            }
        } else {
            mShareAdapter.refreshData(data);
        }
    }


    /**
     * Does nothing after onDestroy, because mPresenter has been set to null by then.
     */
    public void loadData() {
        if (mPresenter != null) {
            mPresenter.loadShareList();
        }
    }

    public void autoRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void loadingStart() {
        // The host is null until onAttach, so loading signals before then are dropped.
        if (mRealTimeShareActivityContract != null) {
            mRealTimeShareActivityContract.loadingStart();
        }

    }

    @Override
    public void stopRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void loadingEnd() {
        if (mRealTimeShareActivityContract != null) {
            mRealTimeShareActivityContract.loadingEnd();
        }
    }

    @Override
    public void showNetWork() {
        if (mRealTimeShareActivityContract != null) {
            mRealTimeShareActivityContract.showNetWork();
        }
    }

    /**
     * Items added before the first data delivery are dropped, because the adapter does not exist
     * yet.
     */
    public void addRealTimeShareItem(DrivieShare item) {
        if (mShareAdapter != null) {
            mShareAdapter.addItem(item);
        }
    }

    @Override
    public void deleteRealTimeShareItem(int position) {
        if (mShareAdapter != null) {
            mShareAdapter.removeItem(position);
        }
    }

    /**
     * Returns 0 until the first data arrives; RealTimeShareCreateFragment compares this value with
     * 10 before creating a share.
     */
    public int getShareCount() {
        int count = 0;
        if (mShareAdapter != null) {
            count = mShareAdapter.getItems().size();
        }
        return count;
    }
}
