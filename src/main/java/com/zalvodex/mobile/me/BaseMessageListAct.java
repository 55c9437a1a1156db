/*
 * Shared base for paged message lists backed by a pull-to-refresh list. initData finds the views,
 * resets the paging state (null list, empty nextId, first-load flag) and calls loadData, which
 * subclasses override. The base loadData only decides whether a request may go ahead and throws
 * ApiException when it may not, so an override must call it first and stop on the exception.
 * Pulling from the top reloads from scratch and pulling from the bottom fetches the next page. A
 * long press asks to delete one message and the title button asks to clear all; subclass hooks
 * receive the answers.
 */
package com.zalvodex.mobile.me;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import push.LiveEventPushMsg;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.NotificationClearResponse;
import com.zalvodex.mobile.api.response.NotificationDeleteResponse;
import com.zalvodex.mobile.api.response.UserNotification;
import com.zalvodex.mobile.event.MessageEvent;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.NetworkErrorView;

import api.MessageApi;

import app.network.ApiResponseListener;

import exception.ApiException;

import config.AppConfig;

import java.util.Iterator;
import java.util.List;

/**
 * 消息列表的基类
 * 1.支持下拉刷新和加载更多
 * 2.支持长按删除单个
 * 3.支持清空(带清空按钮)
 */
public class BaseMessageListAct extends BaseActivity {
	/**
	 * Sent with the delete and clear requests; initData decides when it is read from the intent.
	 */
	public int messageType;
	public final int pageSize = 20; // 每次加载条数
	public boolean isFirstLoad = true;
	public PullToRefreshListView pullToRefreshList;
	public NetworkErrorView networkErrorView;
	public RelativeLayout emptyView;
	public BaseMessageListAct activity;
	/**
	 * Paging cursor returned by the server; once the first load is done, an empty value means
	 * there is no further page.
	 */
	public String nextId;

	public BaseAdapter adapter;
	public List<UserNotification> notifications;
	public ListView listView;

	public void loadData() {
		// After the first page, an empty cursor means the end of the list: a toast is shown and
		// the pull indicator is closed 500 ms later.
		if (TextUtils.isEmpty(nextId) && !isFirstLoad) {
			ToastUtils.showMessage("没有更多内容啦");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshList.onRefreshComplete();
				}
			}, 500);
			// Thrown to tell the overriding loadData not to send its request.
			throw new ApiException();
		} else if (!isConnectingToInternet(false)) {// 网络错误，显示错误信息
			networkErrorView.setVisibility(View.VISIBLE);
			pullToRefreshList.setVisibility(View.GONE);
			// When offline, the error view replaces the list, and tapping it calls loadData again.
			throw new ApiException();
		} else { // 显示列表
			networkErrorView.setVisibility(View.GONE);
			pullToRefreshList.setVisibility(View.VISIBLE);
		}
	}

	public void bindListeners() {
		networkErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull from the top is ignored while isFirstLoad is still true, so no reset
				// starts before the first page has arrived.
				if (pullToRefreshList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START && !isFirstLoad) {
					initData();
				} else if (pullToRefreshList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					loadData();
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (view.getTag() == null) {
					return false;
				}
				if (!(view.getTag() instanceof ViewHolder)) {
					return false;
				}
				// The message's list index is read from the tag on the row holder's contentView;
				// rows without that chain of tags cannot be long-clicked.
				if (((ViewHolder) view.getTag()).contentView.getTag() == null) {
					return false;
				}
				try {
					// If the tag is not an Integer the cast throws, and the catch turns that into
					// a plain false.
					final int messagePosition = (int) ((ViewHolder) view.getTag()).contentView.getTag();
					LosDialogFragment.Builder builder = new LosDialogFragment.Builder();
					builder.setMessage("请确认是否删除此条信息");
					builder.setListener(new LosDialogFragment.DialogListener() {
						@Override
						public void doPositiveClick() {
							onDeleteConfirmed(messagePosition);
						}

						@Override
						public void doNegativeClick() {
							onDeleteCancelled(messagePosition);
						}
					});
					builder.build().show(getSupportFragmentManager(), "dialog");
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		});
	}

	/**
	 * Hook for subclasses; the base does nothing with the confirmed index.
	 */
	public void onDeleteConfirmed(int messagePosition) {
	}

	public void onDeleteCancelled(int messagePosition) {
	}

	/**
	 * 清空消息
	 */
	public void deleteAllMessages() {
		// With nothing to clear it returns before the network check, so no toast is shown and no
		// request is sent.
		if (notifications == null || notifications.size() == 0) {
			return;
		}

		if (!isConnectingToInternet()) {
			ToastUtils.showToast(R.string.no_internet);
			return;
		}

		MessageApi.clearNotifications(messageType, new ApiResponseListener<NotificationClearResponse>(activity) {
			@Override
			public void onDataReceived(int code, NotificationClearResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MobclickAgent.onEvent(activity, "5messagedeleteall");
						ToastUtils.showMessage("删除成功");
						// initData may have set the list to null while the request was in flight.
						if (notifications == null) {
							return;
						}
						notifications.clear();
						adapter.notifyDataSetChanged();
						emptyView.setVisibility(View.VISIBLE);
					}
				});
			}

		}, this);
	}

	public void deleteMessage(final String id) {
		if (!isConnectingToInternet()) {
			ToastUtils.showToast(R.string.no_internet);
			return;
		}
		MessageApi.deleteNotification(id, messageType, new ApiResponseListener<NotificationDeleteResponse>(activity) {

			@Override
			public void onDataReceived(int code, NotificationDeleteResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MobclickAgent.onEvent(activity, "5messagedeleteone");
						if (notifications == null) {
							return;
						}
						// Removes every entry with the matching id through the iterator, which
						// avoids a ConcurrentModificationException from removing inside the loop.
						Iterator<UserNotification> iterator = notifications.iterator();
						while (iterator.hasNext()) {
							UserNotification notification = iterator.next();
							if (TextUtils.equals(notification.getId(), id)) {
								iterator.remove();
							}
						}
						adapter.notifyDataSetChanged();

						if (notifications.size() == 0) {
							emptyView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}, this);
	}

	@Override
	public void initData() {
		super.initData();
		pullToRefreshList = findViewById(R.id.pull_refresh_list);
		listView = pullToRefreshList.getRefreshableView();
		emptyView = findViewById(R.id.rl_data_empty);
		networkErrorView = findViewById(R.id.ib_message_load);
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		activity = this;
		// The intent extra msgFlag is read only when messageType is -1; any other current value is
		// kept.
		messageType = messageType == -1 ? getIntent().getIntExtra("msgFlag", -1) : messageType;
		notifications = null;
		isFirstLoad = true;
		nextId = "";
		// nextId is empty but isFirstLoad is true, so the end-of-list check in loadData is skipped
		// and the first page is requested when online.
		loadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.messageFlag = -2;
		// 启动页面的时候取消通知栏显示
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears all of this app's notifications when the list opens.
		manager.cancelAll();
	}

	@Override
	public void observeEventBus() {
		super.observeEventBus();
		LiveEventBus.get(LiveEventPushMsg.class).observe(this, new Observer<LiveEventPushMsg>() {
			@Override
			public void onChanged(LiveEventPushMsg msg) {
				// A push message reloads the list from its first page and clears all of the app's
				// notifications.
				initData();
				NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancelAll();  //关闭所有推送
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);
		// Passes this activity as the click listener, so a tap on the delete icon reaches onClick
		// with the btn_title_right id.
		actionBar.setRightButtonIcon(R.drawable.button_menu_delete, this);
		return ret;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_title_right) {
			String title = "请确认是否清空";
			LosDialogFragment dialog = LosDialogFragment.newInstance(title);
			dialog.setListener(new LosDialogFragment.DialogListener() {
				@Override
				public void doPositiveClick() {
					// The subclass hook runs before the clear request is sent.
					onClearConfirmed();
					deleteAllMessages();
				}

				@Override
				public void doNegativeClick() {
					onClearCancelled();
				}
			});
			dialog.show(getSupportFragmentManager(), "dialog");
		}
	}

	public void onClearConfirmed() {
		// 供子类重写
	}

	public void onClearCancelled() {
		// 供子类重写
	}

	@Override
	public void onBackPressed() {
		// Always sets RESULT_OK and finishes, without popping any fragment back stack.
		setResult(Activity.RESULT_OK, null);
		finish();
	}

	public void onEvent(MessageEvent event) {
		// Reacts only when the event's class name is a substring of this class's full name, e.g.
		// CommentMessageAct matches com.zalvodex.mobile.me.CommentMessageAct.
		if (!getClass().getName().contains(event.getClassName()))
			return;
		initData();
		// 启动页面的时候取消通知栏显示
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}

}
