/*
 * Shows the comment list for one tour record, with an optional grid of users as a list header, and
 * lets the user post, reply to and delete comments. Paging runs on a server cursor in nextId plus
 * the reloading flag: initData resets both and calls loadComments, whose callback either builds
 * the adapters (first page) or appends to comments. Pull-from-start reloads and pull-from-end
 * fetches the next page. Posting goes sendCommentIfValid → optional nickname dialog → sendComment
 * → initData, and long-pressing one's own comment leads to deleteComment. enableInputmethod swaps
 * between the edit layout and the bottom bar.
 */
package com.zalvodex.mobile.tourrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.CommentResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.UserInfo;
import com.zalvodex.mobile.event.CommentEvent;
import com.zalvodex.mobile.event.TourRecordEvent;
import com.zalvodex.mobile.me.EditActivity;
import com.zalvodex.mobile.me.ViewHolder;
import com.zalvodex.mobile.tourrecord.adapter.GridAdapter;
import com.zalvodex.mobile.tourrecord.adapter.CommentListAdapter;
import com.zalvodex.mobile.tourrecord.entity.CommentDetail;
import com.zalvodex.mobile.tourrecord.widget.NoTouchLinearLayout;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.NetworkErrorView;
import com.zalvodex.mobile.widget.KeyboardEditText;

import de.greenrobot.event.EventBus;

import api.TourRecordApi;

import java.util.ArrayList;
import java.util.LinkedList;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

/**
 * The public fields below are shared between the network callbacks and the listeners;
 * loadComments, deleteComment and the refresh listener all read and reset the same nextId,
 * reloading and comments state.
 */
public class CommentActivity extends BaseActivity {
	
	/**
	 * Activity reference handed to ApiResponseListener instances and to the list adapter.
	 */
	public Context context = this;
	
	//编辑布局
	public NoTouchLinearLayout commentEditLayout;
	//键盘收起后底部布局
	public LinearLayout bottomEditLayout;
	// 返回键
	public Button cancelButton;
	// 发布键
	public Button sendButton;
	// 评论内容EditView
	public KeyboardEditText commentEdit;
	
	public GridView gridView; 
	
	/**
	 * Set by isContentValid to the trimmed edit text and read by sendComment, so validation has to
	 * run before sending.
	 */
	public String content;  
	
	/**
	 * Empty for a top-level comment (tapping the bottom bar clears it); onItemClick fills it from
	 * the tapped comment.
	 */
	public String replyToZjid;

	public String replyId;

	/**
	 * Read from the launching intent in bindListeners; used in every API call and posted in each
	 * CommentEvent.
	 */
	public String tourId;

	public String titleText;

	public boolean hasApplauded;

	public CommentListAdapter commentAdapter;

	public PullToRefreshListView pullRefreshList;

	public ListView listView;
	
	/**
	 * Replaced by every response, including later pages.
	 */
	public UserInfo[] users;

	public int userCount;

	/**
	 * Filled only on the first page; initData replaces it with a new empty list before each
	 * reload.
	 */
	public LinkedList<UserInfo> userList = new LinkedList<UserInfo>();
	
	public GridAdapter gridAdapter;

	public LinearLayout gridLayout;

	/**
	 * Null means no page has been loaded yet; loadComments builds new adapters when it is null and
	 * appends to it otherwise.
	 */
	public ArrayList<CommentDetail> comments;

	/**
	 * Paging cursor from the server; empty together with reloading false means there are no more
	 * pages.
	 */
	public String nextId;

	/**
	 * True while the next load should be treated as a fresh first page; the first response clears
	 * it.
	 */
	public boolean reloading;

	public RelativeLayout emptyDataLayout;

	public View emptyDataArea;

	/**
	 * Set while a reload spinner started by showLoading is running, so a pull-from-start during
	 * that time does not call initData again.
	 */
	public boolean pendingRefresh;

	public NetworkErrorView networkErrorView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		initData();
	}

	// Hides the keyboard when a touch lands outside an enlarged area around the focused edit field
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			boolean isShouldHideInput = false;
			if (v != null && (v instanceof EditText)) {
				int[] l = { 0, 0 };
				v.getLocationInWindow(l);
				// Example: a field at (100,400) sized 200x60 gives left 50, up 350, right 370,
				// bottom 710, so a tap at (300,600) keeps the keyboard open while a tap at
				// (400,600) hides it.
				int left = l[0] - 50;
				int up = l[1] - 50;
				int bottom = up + v.getHeight() + 300;
				int right = left + v.getWidth() + 120; 
				
				if (ev.getX() > left && ev.getX() < right && ev.getY() > up
						&& ev.getY() < bottom) {
					isShouldHideInput = false;
				} else {
					isShouldHideInput = true;
				}
			}
			if (isShouldHideInput) {
				enableInputmethod(false);
			}
			return super.dispatchTouchEvent(ev);
		}
		// Non-down events go to the window first, and onTouchEvent handles only what it leaves
		// unconsumed.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
	
	/**
	 * Runs 100 ms later on a new Handler for the calling thread. Showing reveals the edit layout,
	 * focuses the field and toggles the keyboard; hiding closes the keyboard and swaps back to the
	 * bottom bar.
	 */
	public final void enableInputmethod(final boolean show) {
		new Handler()
		.postDelayed(
				new Runnable() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager) commentEdit
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);

						if (show) {
							commentEditLayout.setVisibility(View.VISIBLE);
							commentEdit.requestFocus();
							imm.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
						} else {
							imm.hideSoftInputFromWindow(commentEdit
									.getWindowToken(), 0);
							bottomEditLayout.setVisibility(View.VISIBLE);
							commentEditLayout.setVisibility(View.GONE);
						}
					}
				}, 100);
	}
	
	@Override
	public void initData() {
		nextId = "";
		comments = null;
		reloading = true;
		userList =(new LinkedList<UserInfo>());
		loadComments();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 7 matches the nickname editor started from sendCommentIfValid; the comment
		// editor reopens whatever the result code is.
		if (requestCode == 7) {
			enableInputmethod(true);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			enableInputmethod(false);
			break;
		case R.id.btn_send:
			sendCommentIfValid();
			break;
		case R.id.ll_bottom_edit:
			replyToZjid = "";
			replyId = "";
			enableInputmethod(true);
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		actionBar.setTitle("全部评论");
		actionBar.setRightButtonVisiable(View.VISIBLE);
		return result;
	}

	public void onEvent(TourRecordEvent event) {
		// Type 10002 only runs BaseActivity's connectivity check; its return value is not used
		// here.
		if (event != null && event.getType() == 10002) {
			isConnectingToInternet();
		}
	}

	/**
	 * The comment is removed locally only after the server confirms it, and a CommentEvent with
	 * false is posted for the tour.
	 */
	public final void deleteComment(final CommentDetail detail) {
		if (!isConnectingToInternet()) {
			return;
		}

		TourRecordApi.deleteComment(detail.getId(), new ApiResponseListener<ApiResponseBean>(context) {

			@Override
			public void onDataReceived(int what, ApiResponseBean response) {
				comments.remove(detail);
				EventBus.getDefault().post(new CommentEvent(tourId, false));
				// When the last comment is gone, the adapter is notified while comments still
				// points at the emptied list. Then comments is nulled and nextId cleared so the
				// next load starts fresh, and the full empty layout or the in-list empty area is
				// shown depending on whether users had entries.
				if (comments.size() == 0) {
					reloading = true;
					if (commentAdapter != null) {
						commentAdapter.notifyDataSetChanged();
					}
					comments = null;
					nextId = "";
					if (users == null || users.length == 0){
						emptyDataLayout.setVisibility(View.VISIBLE);
					}
					else {
						emptyDataArea.setVisibility(View.VISIBLE);
					}
				} else if (commentAdapter != null) {
					commentAdapter.setComments(comments);
					commentAdapter.notifyDataSetChanged();
				}
			}
			
		}, this);
	}

	public final boolean isContentValid() {
		// Stores the trimmed text in content and rejects empty or whitespace-only input with a
		// toast.
		content = commentEdit.getText().toString().trim();

		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
			ToastUtils.showToast("评论不能为空");
			return false;
		}

		return true;
	}

	//初始化控件
	public final void initViews() {
		// Has to run before bindListeners and loadComments, which use these fields; Mode.BOTH
		// enables both pull-from-start and pull-from-end.
		setContentView(R.layout.comment_layout);
		commentEditLayout = findViewById(R.id.ll_com_edit);
		cancelButton = findViewById(R.id.btn_cancel);
		sendButton = findViewById(R.id.btn_send);
		commentEdit = findViewById(R.id.edit_comment);

		networkErrorView = findViewById(R.id.ib_message_load);

		emptyDataLayout = findViewById(R.id.rl_data_empty);
		emptyDataArea = findViewById(R.id.layout_empty_data_area);

		((TextView) findViewById(R.id.tv_empty_sub_title)).setText("暂无评论");
		((TextView) findViewById(R.id.tv_empty_title)).setText("暂无评论");
		((TextView) findViewById(R.id.tv_empty_desc)).setText("哇,还不赶紧来抢沙发");
		((TextView) findViewById(R.id.tv_empty_sub_desc)).setText("哇,还不赶紧来抢沙发");
		
		bottomEditLayout = findViewById(R.id.ll_bottom_edit);
		pullRefreshList = ((PullToRefreshListView) findViewById(R.id.pull_refresh_list));
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		listView = pullRefreshList.getRefreshableView();
	}

	public final void loadComments() {
		// Once the last page has arrived (nextId empty, reloading false), the call only toasts and
		// stops the spinner after 500 ms.
		if (TextUtils.isEmpty(nextId) && !reloading) {
			ToastUtils.showToast("没有更多内容啦");
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullRefreshList.onRefreshComplete();
				}
			}, 500);

			return;
		}

		if (!isConnectingToInternet()) {

			// Offline: the error view appears only while no comments are shown; otherwise only the
			// spinner is stopped.
			if (commentAdapter == null || commentAdapter.getCount() <= 0) {
				networkErrorView.setVisibility(View.VISIBLE);
			}
			else {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						pullRefreshList.onRefreshComplete();
					}
				}, 500);
			}

			return;
		}

		networkErrorView.setVisibility(View.GONE);

		try {
			TourRecordApi.getComments(nextId, tourId, new ApiResponseListener<CommentResponse>(context) {
				
				@Override
				public void stopLoadingDelayed(int what) {
					pendingRefresh = false;
					if (pullRefreshList.isRefreshing()) {
						pullRefreshList.onRefreshComplete();
					}
				}

				@Override
				public void showLoading(int what) {
					// Shows the spinner only for reloads and marks pendingRefresh, which
					// stopLoadingDelayed clears when loading ends.
					if (reloading) {
						pullRefreshList.setRefreshing();
						pendingRefresh = true;
					}
				}
				
				@Override
				public void onDataReceived(int what, CommentResponse response) {
					nextId = response.getNextid();
					ArrayList<CommentDetail> commentList = response.getComments();
					users = response.getUsers();
					// A fresh header is inflated on every response, but it is attached only when
					// comments was still null.
					gridLayout = (LinearLayout) LayoutInflater.from(CommentActivity.this).inflate(R.layout.item_comment_gridlayout, null);
					gridView = gridLayout.findViewById(R.id.gv_comment_icon);
					// Nothing on this page, nothing loaded and no users: show the empty layout and
					// stop without touching the adapters.
					if ((commentList == null || commentList.size() == 0) && (comments == null || comments.size() == 0) && (users == null || users.length == 0))
					{
						emptyDataLayout.setVisibility(View.VISIBLE);
						reloading = false;
						return;
					}
					else {
						if (reloading) {
							reloading = false;
						}
						if (emptyDataLayout.isShown()) {
							emptyDataLayout.setVisibility(View.GONE);
						}
					}
					
					if (comments != null) {
						// Example: with 20 comments loaded and 10 more arriving, comments grows to
						// 30 and the list selects position 20.
						int offset = comments.size();

						comments.addAll(commentList);

						commentAdapter.setComments(comments);
						commentAdapter.notifyDataSetChanged();

						listView.setSelection(offset);
					} else {
						// First page: users are copied into userList and the grid adapter gets the
						// total user count and the screen width. The header is passed to the list
						// adapter only when users is non-empty.
						if (users != null && users.length > 0) {
							for (UserInfo user : users) {
								userList.add(user);
							}
			
							userCount = response.getUsercount();
							
							int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

							gridAdapter = new GridAdapter(getApplicationContext(), userList, userCount, 8, tourId, hasApplauded, titleText, screenWidth);
							gridView.setAdapter(gridAdapter);
						}
						comments = commentList;
						commentAdapter = new CommentListAdapter(context, comments, (users == null || users.length <= 0) ? null : gridLayout);
						listView.setAdapter(commentAdapter);
					}
					
					// Users but no comments: show the in-list empty area and disable pulling;
					// otherwise hide it and allow both directions again.
					if (users != null && users.length > 0 && (comments == null || comments.size() == 0)) {
						emptyDataArea.setVisibility(View.VISIBLE);
						pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
					}
					else {
						emptyDataArea.setVisibility(View.GONE);
						pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// Every successful load also closes the comment editor.
					enableInputmethod(false);
				}
				
			}, this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the content and reply target stored earlier. On success it reloads from the first
	 * page, closes the editor, posts a CommentEvent with true and clears the field; onFailed stops
	 * the spinner started in showLoading.
	 */
	public final void sendComment(){
		TourRecordApi.saveComment(tourId, content, replyToZjid, replyId, new ApiResponseListener<ApiResponseBean>(context) {
			
			@Override
			public void showLoading(int what) {
				pullRefreshList.setRefreshing();
			}
			
			@Override
			public void onDataReceived(int what, ApiResponseBean bean) {
				ToastUtils.showToast("评论成功");
				initData();
				enableInputmethod(false);
				EventBus.getDefault().post(new CommentEvent(tourId, true));
				commentEdit.setText("");
			}
			
			@Override
			public void onFailed(int what, Response<ApiResponseBean> response) {
				super.onFailed(what, response);
				if (pullRefreshList.isRefreshing()) {
					pullRefreshList.onRefreshComplete();
				}
			}
			
		}, this);
	}
	
	public final void sendCommentIfValid() {
		if (isContentValid() && isConnectingToInternet()) {
			// If the nickname is empty, a dialog offers to set one (request code 7, after which
			// onActivityResult reopens the editor without sending) or to send anyway. The same
			// toast_empty toast is shown for empty content and for no connection.
			if (TextUtils.isEmpty(SessionManager.getInstance().getUser().getNickname())) {
				LosDialogFragment.LosDialogFragmentBuilder builder = new LosDialogFragment.LosDialogFragmentBuilder();
				builder.setMessage(getString(R.string.nickname_is_set));
				builder.setRightButtonText("现在就去");
				builder.setLeftButtonText("取消");
				builder.setDialogListener(new LosDialogFragment.DialogListener() {

					@Override
					public void doPositiveClick() {
						Intent intent = new Intent(CommentActivity.this, EditActivity.class);

						intent.putExtra("title","昵称");
						intent.putExtra("content", "");
						intent.putExtra("editTextHint", "请输入昵称");
						intent.putExtra("requestCode", 7);
						startActivityForResult(intent, 7);
					}

					@Override
					public void doNegativeClick() {
						sendComment();
					}
				

				});
				builder.build().show(getSupportFragmentManager(), "dialog");
			} else {
				sendComment();
			}
		} else {
			ToastUtils.showToast(getString(R.string.toast_empty));
		}
	}
	
	/**
	 * Also reads the intent extras; onCreate calls it before initData, so tourId is set before the
	 * first load.
	 */
	public final void bindListeners() {
		sendButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		bottomEditLayout.setOnClickListener(this);
		//隐藏
		commentEdit.setOnbackListener(new KeyboardEditText.OnBackPressListener() {
			
			@Override
			public void onBackPress() {
				// The back key in the editor swaps the layouts at once, without the 100 ms delay.
				commentEditLayout.setVisibility(View.GONE);
				bottomEditLayout.setVisibility(View.VISIBLE);
			}
		});

		networkErrorView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadComments();
			}
		});

		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-from-start reloads unless a reload spinner is already pending;
				// pull-from-end loads the next page.
				if (pullRefreshList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START && !pendingRefresh) {
					initData();
				}
				else if (pullRefreshList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					loadComments();
				}
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final Object viewTag = view.getTag();

				if (viewTag != null && viewTag instanceof ViewHolder) {
					// The comment index comes from the tag on the holder's timeView, not from the
					// list position; without a tag the long press is not consumed.
					Object positionTag = ((ViewHolder) viewTag).timeView.getTag();

					if (positionTag == null) {
						return false;
					}

					try {
						final int detailPosition = (Integer) positionTag;

						final CommentDetail detail =  comments.get(detailPosition);

						String mCommentZjid = detail.getCommentzjid();

						// Only the author's own comments open the delete dialog; long presses on
						// others are consumed with no action.
						if (!mCommentZjid.equals(SessionManager.getInstance().getUser().getZjid())) {
							return true;
						}

						LosDialogFragment.LosDialogFragmentBuilder builder = new LosDialogFragment.LosDialogFragmentBuilder();
						builder.setMessage("请确认是否删除此条信息");
						builder.setDialogListener(new LosDialogFragment.DialogListener() {

							@Override
							public void doPositiveClick() {
								// The index is read again from the tag when the user confirms.
								int detailPosition = (Integer) ((ViewHolder) viewTag).timeView.getTag();

								final CommentDetail detail =  comments.get(detailPosition);
								deleteComment(detail);
							}


							@Override
							public void doNegativeClick() {
							}
						});
						builder.build().show(getSupportFragmentManager(), "xx");
						return true;

					} catch (Exception e) {
						// Any cast or index failure is printed and the long press is left
						// unconsumed.
						e.printStackTrace();
						return false;
					}

				}

				return false;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ViewHolder viewTag = (ViewHolder) view.getTag();

				int tag = (Integer) viewTag.timeView.getTag();

				if (comments == null || comments.size() == 0) {
					return;
				}

				// Tapping a comment makes it the reply target and sets the hint to its author's
				// nickname before opening the editor.
				CommentDetail commentDetail = comments.get(tag);
				replyToZjid = commentDetail.getCommentzjid();
				replyId = commentDetail.getId();

				commentEdit.setHint("回复 " + commentDetail.getNickname());
				enableInputmethod(true);
			}
		});

		tourId = getIntent().getExtras().getString("tourid");
		hasApplauded = getIntent().getExtras().getBoolean("applaudflag");
		titleText = getIntent().getExtras().getString("title");

		actionBar.setTitle(titleText);
	}
}
