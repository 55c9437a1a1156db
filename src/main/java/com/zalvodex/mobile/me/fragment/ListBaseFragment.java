/*
 * Base for paged notification lists whose subclasses supply only the adapter and, optionally, an
 * item click listener. initView reads the type argument into the static listType and picks the
 * layout, findViewById binds the pull-to-refresh list and error view, and initData resets the list
 * and starts loadNotifications unless a load is already flagged. Pages are fetched 20 at a time by
 * vehicle id and pageCursor through NotificationApi, with LoadCallback receiving the result;
 * delete and clear go through the same API with listType. For types 1014, 1015 and 9999 the action
 * bar image button asks for confirmation before clearing.
 */
package com.zalvodex.mobile.me.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.ListFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.NotificationApi;
import com.zalvodex.mobile.api.response.UserNotification;
import app.storage.SessionManager;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.NetworkErrorView;

import java.util.ArrayList;

public abstract class ListBaseFragment extends ListFragment {

    private com.zalvodex.mobile.view.NetworkErrorView errorView;
    protected ArrayList<UserNotification> notifications;
    protected ListView listView;
    BaseAdapter adapter;
    /**
     * Static, so every instance shares it and the last initView call decides the type that
     * loading, deleting and clearing use.
     */
    public static int listType = 0;
    /**
     * While true, initData returns at once; in this class it is reset only on the offline path.
     */
    boolean loading;

    RelativeLayout loadingLayout;

    PullToRefreshListView refreshList;
    String pageCursor;
    /**
     * Starts true so that an empty cursor on the first load still fetches; together with an empty
     * pageCursor, false means everything is loaded.
     */
    boolean hasMore;
    /**
     * When true, lists are requested with type 9999 whatever listType is.
     */
    boolean useSystemType;

    public ListBaseFragment() {
        super();
        notifications = new ArrayList<UserNotification>();
        hasMore = true;
    }

    private void deleteNotification(final UserNotification notification) {
        // Without a connection nothing is sent; the callback receives the notification being
        // deleted.
        if (isConnectingToInternet()) {
            NotificationApi.delete(context, notification.getId(), listType,
                    new DeleteCallback(this, context, notification), this);
        }
    }

    final void clearAllNotifications() {
        NotificationApi.clear(context, listType, new ClearCallback(
                this, context), this);
    }

    final void loadNotifications() {
        // Example: pageCursor empty and hasMore false gives the toast and a DelayedLoadTask after
        // 500 ms; an empty cursor with hasMore true, as on the first load, requests a page.
        if (TextUtils.isEmpty(pageCursor) && !hasMore) {
            ToastUtils.show("已经加载完全部信息");
            new Handler().postDelayed(new DelayedLoadTask(this), 500);

        } else {
            if (!isConnectingToInternet(false)) {
                // Offline, the list is swapped for the error view, whose click calls this method
                // again.
                errorView.setVisibility(View.VISIBLE);
                refreshList.setVisibility(View.GONE);
                loading = false;
            } else {
                errorView.setVisibility(View.GONE);
                refreshList.setVisibility(View.VISIBLE);

                try {
                    // With no vehicle in the session no request is sent and loading is left as it
                    // is.
                    if (SessionManager.getInstance().getVehicleInfo() != null)
                        NotificationApi.getList(context, useSystemType ? 9999 : listType, SessionManager.getInstance()
                                .getVehicleInfo().getVehicleid(), pageCursor, 20, new LoadCallback(
                                this, context), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected abstract BaseAdapter createAdapter(ArrayList<UserNotification> list);

    protected OnItemClickListener getItemClickListener() {
        return null;
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_total_list);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        listView = refreshList.getRefreshableView();
        // Only the 9999 list gets a one pixel divider.
        if (listType == 9999) {
            listView.setDividerHeight(1);
        }
        errorView = (NetworkErrorView) findViewById(R.id.ll_no_network);
    }

    @Override
    protected void initData(Bundle bundle) {
        if (loading)
            return;
        loading = true;
        notifications.clear();
        // The list grows by pulling from the end, which pairs with the cursor paging.
        refreshList.setMode(Mode.PULL_FROM_END);
        adapter = createAdapter(notifications);
        listView.setAdapter(adapter);
        loadNotifications();
    }

    @SuppressLint("InflateParams")
    @Override
    protected View initView(LayoutInflater inflater) {
        bundle = getArguments();
        listType = bundle.getInt("type");
        // Type 1015 uses its own layout; every other type shares one.
        if (listType == 1015)
            return inflater.inflate(2130968911, null);
        else
            return inflater.inflate(2130968705, null);
    }

    @Override
    protected void networkException(String errorMessage) {
        super.networkException(errorMessage);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only these three types offer clearing; the confirm listener is bound to this fragment.
        switch (listType) {
            case 1014:
            case 1015:
            case 9999: {
                LosDialogFragment dialog = LosDialogFragment.newInstance("请确认是否清空");
                dialog.setOnConfirmListener(new ClearConfirmListener(ListBaseFragment.this));
                dialog.show(getChildFragmentManager(), "dialog");
                break;

            }
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (bundle == null)
            bundle = getArguments();
        // A missing or empty title falls back to the system notification label.
        actionBar.setTitle(TextUtils.isEmpty(bundle.getString("title")) ? "系统通知" : bundle.getString("title"));
        actionBar.setRightImageButton(2130837632, this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        if (getItemClickListener() != null)
            listView.setOnItemClickListener(getItemClickListener());

        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNotifications();
            }
        });
        refreshList.setOnRefreshListener(new RefreshListener(this));
        refreshList.setOnLastItemVisibleListener(new LastItemListener(this));

        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

}
