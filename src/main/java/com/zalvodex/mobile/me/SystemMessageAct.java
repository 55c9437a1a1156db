/*
 * Shows a paged list of system notifications for the current session vehicle, using the list state
 * it inherits from BaseMessageListAct: notifications, nextId, isFirstLoad, adapter, listView,
 * pullToRefreshList and emptyView. onCreate sets the layout and title, then initData clears the
 * list and sets message type 9999 before bindListeners runs. loadData asks for 20 items after the
 * nextId cursor. Each response is appended to the shared notifications list, the adapter is
 * rebuilt over it, and the list scrolls to the first new row. onDeleteConfirmed passes the chosen
 * notification's id to deleteMessage.
 */
package com.zalvodex.mobile.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.NotificationQueryReadResponse;
import com.zalvodex.mobile.api.response.UserNotification;
import com.zalvodex.mobile.me.adapter.SystemNoticeAdapter;

import api.MessageApi;

import app.network.ApiResponseListener;

import exception.ApiException;

import app.storage.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

/*
 * 系统通知列表
 */
public class SystemMessageAct extends BaseMessageListAct {

	@Override
	public void bindListeners() {
		super.bindListeners();
	}

	@Override
	public void initData() {
		super.initData();
		// Setting the list to null makes the next response take the branch that creates the list
		// and first attaches the adapter.
		notifications = null;
		messageType = 9999;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safety_protection_layout);
		setTitle("系统通知");
		initData();
		bindListeners();
	}

	@Override
	public void onDeleteConfirmed(int postion) {
		super.onDeleteConfirmed(postion);
		List<UserNotification> notifications = this.notifications;
		// A null list means nothing has loaded yet. The size check skips a position past the
		// current end instead of indexing out of range.
		if (notifications != null && postion < notifications.size()) {
			deleteMessage(this.notifications.get(postion).getId());
		}
	}

	@Override
	public void loadData() {

		// If the base loadData throws ApiException, the method returns and no query is sent.
		try {
			super.loadData();
		} catch (ApiException e) {
			return;
		}
		SessionVehicleInfoBean sessionVehicle = SessionManager.getInstance().getVehicleInfo();
		// Without a session vehicle an empty id is sent, so the query is not tied to any vehicle.
		String vehicleId = sessionVehicle == null ? "" : sessionVehicle
				.getVehicleid();
		MessageApi.queryNotifications(
				9999,
				vehicleId,
				nextId,
				20,
				new ApiResponseListener<NotificationQueryReadResponse>(activity) {
					@Override
					public void stopLoadingDelayed(int stopState) {
						if (pullToRefreshList.isRefreshing()) {
							pullToRefreshList.onRefreshComplete();
						}
					}

					@Override
					public void showLoading(int action) {
						if (isFirstLoad) {
							pullToRefreshList.setRefreshing();
						}
					}

					@Override
					public void onDataReceived(int requestAction,
							NotificationQueryReadResponse data) {
						pullToRefreshList.onRefreshComplete();
						UserNotification[] notifications = data
								.getUsernotification();
						nextId = data.getNextid();
						// The empty view is shown only when the first page has no cursor and no
						// items. An empty later page hides it and appends nothing.
						if (TextUtils.isEmpty(nextId)
								&& (isFirstLoad && (notifications == null || notifications.length == 0))) {
							emptyView.setVisibility(View.VISIBLE);
							isFirstLoad = false;
							return;
						}
						if (isFirstLoad) {
							isFirstLoad = false;
						}
						emptyView.setVisibility(View.GONE);
						// A null array is swapped for an empty one so that the addAll calls below
						// still work.
						if (notifications == null) {
							notifications = new UserNotification[0];
						}

						if (SystemMessageAct.this.notifications == null) {
							SystemMessageAct.this.notifications = new ArrayList<UserNotification>();
							SystemMessageAct.this.notifications.addAll(Arrays
									.asList(notifications));
							adapter = new SystemNoticeAdapter(activity,
									SystemMessageAct.this.notifications);
							listView.setAdapter(adapter);
						} else {
							// The old size becomes the scroll target. With 20 rows loaded and 20
							// more arriving, setSelection(20) puts the first new row at the top
							// after the adapter is replaced.
							int currentIndex = SystemMessageAct.this.notifications
									.size();
							SystemMessageAct.this.notifications
									.addAll(Arrays.asList(notifications));
							adapter = new SystemNoticeAdapter(activity,
									SystemMessageAct.this.notifications);
							listView.setAdapter(adapter);
							listView.setSelection(currentIndex);
						}
					}
				}, SystemMessageAct.this);

	}

}
