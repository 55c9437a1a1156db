/*
 * Shows a paged list of the users who applauded one tour record, named by the "tourID" intent
 * extra, and loads more rows when the list is pulled up from its end. onCreate finds the views,
 * binds listeners and starts the first load. loadApplaudList asks TourRecordApi for one page,
 * passing nextId as the cursor. onDataReceived then saves the next cursor, appends the page to
 * allUsers and binds or refreshes ApplaudUserAdapter. The refreshPending flag marks the first
 * load, and decides whether an empty result shows the empty layout or a "no more" toast.
 */
package com.zalvodex.mobile.tourrecord;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserGetResponse;
import com.zalvodex.mobile.entity.UserInfo;
import com.zalvodex.mobile.me.UserHomePageActivity;
import com.zalvodex.mobile.me.ViewHolder;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.NetworkErrorView;

import api.TourRecordApi;

import app.network.ApiResponseListener;
import app.support.GlideHelper;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ApplaudMoreActivity extends BaseActivity {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private String tourId;
    /**
     * Holds the most recently received page; it is replaced by a new list on every response.
     */
    private LinkedList<UserInfo> newUsers = new LinkedList<UserInfo>();
    /**
     * Paging cursor taken from the last response; it is null before the first request, so that
     * request asks for the first page.
     */
    private String nextId;
    private ApplaudUserAdapter adapter;
    private NetworkErrorView networkErrorView;
    private RelativeLayout emptyLayout;
    // True until the first page of results has been received
    private boolean refreshPending;
    /**
     * Stays null until the first non-empty page arrives; after that it is the list the adapter
     * reads from.
     */
    private LinkedList<UserInfo> allUsers;
    private Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applaud_more_layout);
        refreshPending = true;
        tourId = getIntent().getStringExtra("tourID");
        refreshListView = findViewById(R.id.pull_refresh_list);
        // Only pulling at the bottom triggers a load, and the refresh listener checks this same
        // mode.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        networkErrorView = findViewById(R.id.ib_message_load);
        emptyLayout = findViewById(R.id.rl_data_empty);
        listView = refreshListView.getRefreshableView();
        bindListeners();
        loadApplaudList();
    }

    private void loadApplaudList() {
        try {
            // An empty cursor after the first load means there are no more pages, so no request is
            // sent; the pull indicator is closed 500 ms later instead of at once.
            if (TextUtils.isEmpty(nextId) && !refreshPending) {

                ToastUtils.showToast("没有更多内容啦");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshListView.onRefreshComplete();
                    }
                }, 500);
                return;
            }
            // When offline with rows already shown, only the pull indicator is closed; with
            // nothing shown, the error view appears, and clicking it calls this method again.
            if (!isConnectingToInternet()) {
                if (adapter != null && adapter.getCount() > 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            refreshListView.onRefreshComplete();
                        }
                    }, 500);
                } else {
                    networkErrorView.setVisibility(View.VISIBLE);
                }
            } else {
                networkErrorView.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
                TourRecordApi.getTourUsers(nextId, tourId, new ApiResponseListener<UserGetResponse>(context) {
                    @Override
                    public void stopLoadingDelayed(int TaskID) {
                        if (refreshListView.isRefreshing()) {
                            refreshListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void showLoading(int TaskID) {
                        // Only the first load turns on the refreshing indicator from code.
                        if (refreshPending) {
                            refreshListView.setRefreshing();
                        }
                    }

                    @Override
                    public void onDataReceived(int TaskID, UserGetResponse response) {
                        nextId = response.getNextid();
                        // Copies the returned user array into a fresh list, so later appends to
                        // allUsers do not touch the response.
                        newUsers = new LinkedList<>(Arrays.asList(response.getUsers()));
                        // An empty first page shows the empty layout and clears refreshPending. A
                        // later pull with an empty cursor then shows the toast instead of
                        // requesting again.
                        if (refreshPending) {
                            if (newUsers == null || newUsers.size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                refreshPending = false;
                                return;
                            }
                        }
                        if (refreshPending) {
                            refreshPending = false;
                        }
                        if (emptyLayout.isShown()) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        // Appends and keeps the reader's place: with 20 rows shown and 10 new ones
                        // received, position is 20, the list grows to 30, and setSelection(20)
                        // puts the first new row in view.
                        if (allUsers != null) {
                            int position = allUsers.size();
                            allUsers.addAll(newUsers);
                            adapter.setUsers(allUsers);
                            adapter.notifyDataSetChanged();
                            listView.setSelection(position);
                        } else {
                            // On the first page, allUsers and the adapter share this same list
                            // object, so the addAll above also changes the list the adapter reads.
                            allUsers = newUsers;
                            adapter = new ApplaudUserAdapter(context, newUsers);
                            listView.setAdapter(adapter);
                        }
                    }
                }, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindListeners() {
        this.networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadApplaudList();
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a pull from the end loads the next page, which matches the mode set in
                // onCreate.
                if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    loadApplaudList();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the user id from the avatar view's tag, which getView sets for each row,
                // because getItem returns no user object.
                ViewHolder holder = (ViewHolder) view.getTag();
                String userId = (String) holder.avatarView.getTag();
                UserHomePageActivity.launchInNewTask((Application) context.getApplicationContext(), userId);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Adapter over a list reference that the activity can grow and reassign. getItem and getItemId
     * return null and 0, so row identity lives only in view tags.
     */
    public class ApplaudUserAdapter extends BaseAdapter {

        private final Context context;
        private List<UserInfo> users;

        public ApplaudUserAdapter(Context context, List<UserInfo> users) {
            this.context = context;
            this.users = users;
        }

        public void setUsers(List<UserInfo> users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            return users.size();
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
        public View getView(int position, View convertView, ViewGroup container) {
            ViewHolder viewHolder;
            // Inflates a row and creates its holder only when there is no recycled view; a
            // recycled row keeps its holder in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_applaud_more, null);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            UserInfo user = users.get(position);
            // Stores the user's zjid on the avatar view, reset on every bind, so a recycled row
            // never keeps the previous user's id.
            viewHolder.avatarView.setTag(user.getZjid());
            // Loads the avatar cropped to a circle, shows the default avatar when loading fails,
            // and builds the cache signature from the photo URL.
            GlideHelper
                    .with(context)
                    .load(user.getHeadphoto())
                    .apply(new RequestOptions().circleCrop())
                    .error(R.mipmap.avatar_default2)
                    .signature(new ObjectKey(user.getHeadphoto()))
                    .into(viewHolder.avatarView);

            viewHolder.nicknameView.setText(user.getNickname());
            // Shows the applaud time as a relative "time ago" string formatted by TimeUtils.
            viewHolder.timeView.setText(TimeUtils.formatTimeAgo(user.getApplaudtime()));
            return convertView;
        }
    }
}
