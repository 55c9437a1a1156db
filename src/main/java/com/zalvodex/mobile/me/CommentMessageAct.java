/*
 * Comment-and-like message list built on BaseMessageListAct. It fixes the message type to 1017,
 * fetches pages of notifications for the session's vehicle, and grows one list across pages,
 * rebuilding the CommentNoticeAdapter on each page. Tapping an item opens the comment screen for
 * the tour id stored in the notification's extra data. A confirmed long-press deletion is turned
 * from a list index into a message id.
 */
package com.zalvodex.mobile.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.NotificationQueryReadResponse;
import com.zalvodex.mobile.api.response.UserNotification;
import com.zalvodex.mobile.me.adapter.CommentNoticeAdapter;
import com.zalvodex.mobile.tourrecord.CommentActivity;

import api.MessageApi;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 评论&赞消息
 */
public class CommentMessageAct extends BaseMessageListAct {
    @Override
    public void initData() {
        super.initData();

        notifications = null;
        // Set after super.initData has already called loadData. That query passes 1017 itself, and
        // this field is used by the delete and clear requests.
        messageType = 1017;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);
        actionBar.setTitle("评论&赞");
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_protection_layout);
        setTitle("评论&赞");
        // initData must run before bindListeners, because it looks up the list views the listeners
        // are attached to; both need the layout set above.
        initData();
        bindListeners();
    }

    @Override
    public void onDeleteConfirmed(int messagePosition) {
        super.onDeleteConfirmed(messagePosition);
        // Ignores an index past the end of the current list, e.g. when the list was reloaded
        // shorter before the dialog was confirmed.
        if (notifications == null || messagePosition >= notifications.size()) {
            return;
        }
        deleteMessage(notifications.get(messagePosition).getId());
    }

    @Override
    public void loadData() {
        // The base guard throws when offline or past the last page; returning here skips the
        // request.
        try {
            super.loadData();
        } catch (Exception e) {
            return;
        }
        SessionVehicleInfoBean sessionVehicleInfoBean = SessionManager.getInstance().getVehicleInfo();
        // Without a session vehicle, an empty vehicle id is sent.
        MessageApi.queryNotifications(1017, sessionVehicleInfoBean == null ? "" : sessionVehicleInfoBean.getVehicleid(), nextId, pageSize, new ApiResponseListener<NotificationQueryReadResponse>(activity) {
            @Override
            public void stopLoadingDelayed(int code) {
                if (pullToRefreshList.isRefreshing()) {
                    pullToRefreshList.onRefreshComplete();
                }
            }

            @Override
            public void showLoading(int code) {
                // Later loads are started by pull gestures, which already show the indicator.
                if (isFirstLoad) {
                    pullToRefreshList.setRefreshing();
                }
            }

            @Override
            public void onDataReceived(int code, NotificationQueryReadResponse response) {
                pullToRefreshList.onRefreshComplete();
                UserNotification[] messages = response.getUsernotification();
                if (messages == null) {
                    messages = new UserNotification[0];
                }
                nextId = response.getNextid();
                // Only an empty first page with no cursor shows the empty view; an empty later
                // page still takes the append path.
                if (TextUtils.isEmpty(nextId) && isFirstLoad && (messages == null || messages.length == 0)) {
                    emptyView.setVisibility(View.VISIBLE);
                    isFirstLoad = false;
                } else {
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }
                    emptyView.setVisibility(View.GONE);
                    if (notifications != null) { // 追加数据
                        int position = notifications.size();
                        notifications.addAll(Arrays.asList(messages));
                        adapter = new CommentNoticeAdapter(activity, notifications);
                        listView.setAdapter(adapter);
                        // Scrolls to the first newly added row, e.g. 20 existing rows plus 20 new
                        // ones selects index 20.
                        listView.setSelection(position);
                    } else { // 初始化数据
                        notifications = new ArrayList<>();
                        notifications.addAll(Arrays.asList(messages));
                        adapter = new CommentNoticeAdapter(activity, notifications);
                        listView.setAdapter(adapter);
                    }
                }
            }
        }, this);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted by one, treating list position 0 as a non-message row,
                // so position 1 maps to notifications[0].
                UserNotification message = notifications.get(position - 1);
                Intent intent = new Intent(CommentMessageAct.this, CommentActivity.class);
                try {
                    intent.putExtra("tourid", message.getExtdata().getString("tourid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("title", "路书评论");
                startActivity(intent);
                MobclickAgent.onEvent(CommentMessageAct.this, "5carlifezjyremark3");
            }
        });
    }
}
