/*
 * Lists the user's private-letter sessions page by page, opens a chat when a row is tapped, and
 * deletes a session after the user confirms. It builds on BaseMessageListAct and uses its fields,
 * such as nextId, isFirstLoad, adapter, listView and emptyView, from loadData and from the request
 * callbacks. sessions stays null until the first page arrives, and initData sets it back to null.
 * On back, the screen returns whether any session is still marked unread.
 */
package com.zalvodex.mobile.me;

import com.zalvodex.mobile.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.api.response.SessionListGetResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.MessageSession;
import com.zalvodex.mobile.me.adapter.MessageListAdapter;
import com.zalvodex.mobile.utils.ToastUtils;

import api.MessageApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.network.ApiResponseListener;
import exception.ApiException;

public class PersonalLetterMessageAct extends BaseMessageListAct {
	/**
	 * Holds the data behind the list adapter. It is null before the first response and again after
	 * initData.
	 */
	private List<MessageSession> sessions;

	@Override
	public void deleteMessage(String tozjid) {
		// With no connection, no request is sent and the list is left as it is.
		if (!isConnectingToInternet()) {
			ToastUtils.showToast(R.string.no_internet);
			return;
		}
		MessageApi.deleteSession(tozjid, new ApiResponseListener<ApiResponseBean>(activity) {
			@Override
			public void onDataReceived(int requestId, ApiResponseBean result) {
				MobclickAgent.onEvent(activity, "5messagedeleteone");
				// The list changes only after the server reports success. Every session with the
				// matching tozjid is removed, not just the first one.
				Iterator<MessageSession> iterator = sessions.iterator();
				while (iterator.hasNext()) {
					MessageSession messageSession = iterator.next();
					if (TextUtils.equals(messageSession.getTozjid(), tozjid)) {
						iterator.remove();
					}

				}
				adapter.notifyDataSetChanged();
				if (sessions.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}, this);
	}

	@Override
	public void onDeleteConfirmed(int position) {
		super.onDeleteConfirmed(position);
		// A position outside the current list is ignored.
		if (sessions != null && position < sessions.size()) {
			deleteMessage(sessions.get(position).getTozjid());
		}
	}

	@Override
	public void loadData() {
		try {
			// If the base class throws ApiException, no request is made for this page.
			super.loadData();
		} catch (ApiException e) {
			return;
		}
		MessageApi.getSessionList(nextId, 2, 20,
				new ApiResponseListener<SessionListGetResponse>(activity) {
					@Override
					public void stopLoadingDelayed(int requestId) {
						if (pullToRefreshList.isRefreshing()) {
							pullToRefreshList.onRefreshComplete();
						}
					}

					@Override
					public void showLoading(int requestId) {
						if (isFirstLoad) {
							pullToRefreshList.setRefreshing();
						}
					}

					@Override
					public void onDataReceived(int requestId,
							SessionListGetResponse result) {
						pullToRefreshList.onRefreshComplete();
						MessageSession[] list = result.getList();
						// A next id of "0" is turned into an empty string, so "0" and an empty id
						// both mean there is no further page.
						nextId = result.getNextid();
						if ("0".equals(nextId)) {
							nextId = "";
						}
						// The empty view shows only when the first load returns no rows and no
						// further page. An empty later page leaves the existing rows in place.
						if (TextUtils.isEmpty(nextId) && isFirstLoad
								&& (list == null || list.length == 0)) {
							emptyView.setVisibility(View.VISIBLE);
							isFirstLoad = false;
						} else {
							if (isFirstLoad) {
								isFirstLoad = false;
							}
							emptyView.setVisibility(View.GONE);
							if (sessions != null) {
								// The old size becomes the scroll target. With 20 rows already
								// shown and 20 more added, setSelection(20) brings the first new
								// row into view.
								int size = sessions.size();
								if (list != null) {
									sessions.addAll(Arrays.asList(list));
								}
								adapter = new MessageListAdapter(activity,
										sessions);
								listView.setAdapter(adapter);
								listView.setSelection(size);
							} else {
								// Reached on the first response after initData, when the list is
								// built from scratch.
								sessions = new ArrayList<MessageSession>();
								if (list != null) {
									sessions.addAll(Arrays.asList(list));
								}
								adapter = new MessageListAdapter(activity,
										sessions);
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list's positions run one ahead of the session index, so row position 1 is
				// sessions.get(0). Any position out of range shows a toast instead.
				int newPosition = position - 1;
				if (newPosition < 0 || sessions == null
						|| newPosition > sessions.size() - 1) {
					ToastUtils.showToast("Position Error:" + newPosition);
					return;
				}
				MessageSession session = sessions.get(newPosition);
				UserPrivateLetterActivity.startChat(PersonalLetterMessageAct.this,
						session.getTozjid(), session.getTousername());
				// The status is changed locally so the row refreshes at once. onBackPressed also
				// reads this status.
				session.setStatus(1);// 将消息设置为已读
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		pullToRefreshList.setDividerPadding(0);
		pullToRefreshList.setShowDividers(0);
		// Setting sessions to null makes the next response take the branch that creates a new
		// list.
		sessions = null;
		messageType = 1018;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result resets the data; any other result keeps the current list.
		if (resultCode == RESULT_OK) {
			initData();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// isshow becomes true when at least one session still has status 0.
		boolean isshow = false;
		if (sessions != null && sessions.size() > 0) {
			for (MessageSession messageSession : sessions) {
				if (messageSession.getStatus() == 0 ) {
					isshow = true;
				}
			}
		}
		intent.putExtra("isshow", isshow);
		// RESULT_OK is returned even when isshow is false, so the caller has to read the extra.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safety_protection_layout);
		initData();
		bindListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean isCreateOptionsMenu = super.onCreateOptionsMenu(menu);
		// Hides the action bar's right button on this list.
		actionBar.setRightButtonVisiable(View.INVISIBLE);
		return isCreateOptionsMenu;
	}
}
