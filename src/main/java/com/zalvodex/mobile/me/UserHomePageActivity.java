/*
 * Shows a user's profile page for the "zjid" intent extra: avatar, nickname, city, gender,
 * signature, vehicles, and a paged list of tour records. onCreate reads the id and decides whether
 * this is the logged-in user's own page, initView wires the views and adapter, and initData
 * requests the profile. Only a response that contains a profile goes on to request the first page
 * of tours. Later pages load on push-up using the nextId cursor and are appended to the tours list
 * the adapter shares. On their own page users can edit the signature through UserSummaryActivity
 * with request code 0. Other users' pages get a message menu instead.
 */
package com.zalvodex.mobile.me;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvodex.mobile.BaseCollapsingToolbarActivity;
import com.zalvodex.mobile.PhotoExploreActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.HomePageResponse;
import com.zalvodex.mobile.api.response.TourGetByZJIDResponse;
import com.zalvodex.mobile.me.adapter.HomePageTourAndVehicleAdapter;
import com.zalvodex.mobile.me.bean.UserHome;
import com.zalvodex.mobile.message.BaseMessageListActivity;
import com.zalvodex.mobile.message.MessageLetterListActivity;
import com.zalvodex.mobile.tourrecord.TourRecordContentActivity;
import com.zalvodex.mobile.tourrecord.entity.TourOverview;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclemanage.CarListActivity;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import com.bumptech.glide.request.RequestOptions;

import app.support.GlideHelper;

import api.TourRecordApi;
import api.UserApi;

import java.util.ArrayList;

import app.network.ApiResponseListener;

import com.zalvodex.mobile.utils.LogUtils;

import app.storage.SessionManager;

/**
 * 个人主页
 *
 */
public class UserHomePageActivity extends BaseCollapsingToolbarActivity
		implements View.OnClickListener {
	/**
	 * Stays null when the extra is missing or empty, and is then passed to the profile request as
	 * is.
	 */
	public String zjid;
	/**
	 * Cursor for the next tour page. initView resets it to null, and a null value after the first
	 * page makes onLoadMore stop with a "no more" toast.
	 */
	public String nextId;

	/**
	 * Must be settled before initView, which only attaches the signature click listener and edit
	 * icon when this is true.
	 */
	public boolean isOwnPage = false;
	public ImageView headerImage;
	public TextView nicknameText;
	public TextView cityText;
	public TextView sexText;
	public Button signButton;

	public HomePageTourAndVehicleAdapter adapter;

	public RecyclerView recyclerView;
	public CustomeSwipeRefreshLayout refreshLayout;

	/**
	 * The same list instance is given to the adapter in initView, so pages are appended to it
	 * rather than replacing it.
	 */
	public ArrayList<TourOverview> tours = new ArrayList<TourOverview>();

	public UserHome home;

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because an Application context has no task of its own to
	 * start the activity in.
	 */
	public static void launchInNewTask(Application ctx, String zjid) {
		Intent intent = new Intent(ctx, UserHomePageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("zjid", zjid);
		ctx.startActivity(intent);
	}

	public static void launch(Context ctx, String zjid) {
		Intent intent = new Intent(ctx, UserHomePageActivity.class);
		intent.putExtra("zjid", zjid);
		ctx.startActivity(intent);
	}

	public static void launchFromActivity(Activity activity, String zjid) {
		UserHomePageActivity.launch(activity, zjid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_home_header,
				R.layout.activity_home_page);

		// isOwnPage stays false when no id is given, nobody is logged in or the session has no
		// user info.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("zjid"))) {
			zjid = getIntent().getStringExtra("zjid");
			// 判断是否是自己的个人主页
			if (SessionManager.getInstance().isLogin() && SessionManager.getInstance().getUserInfo() != null) {
				isOwnPage = zjid.equals(SessionManager.getInstance().getUserInfo().getZjid());
			}
		}

		// Views must exist before initData, because the profile response writes straight into
		// them.
		initView();
		initData();
	}

	public final void loadHomePage(Context cxt, String zjid) {
		UserApi.getHomePage(zjid, new ApiResponseListener<HomePageResponse>(this) {

			// Records whether a profile arrived. If it is still false when stopLoadingDelayed
			// runs, loading ends and the network error view is shown.
			private boolean loaded = false;

			@Override
			public void stopLoadingDelayed(int action) {
				super.stopLoadingDelayed(action);
				if (!loaded) {
					endLoading();
					onNetworkError(null);
				}
			}

			@Override
			public void showLoading(int action) {
				super.showLoading(action);
				onLoading();
				LogUtils.log("个人主页==>> " + "getHomePageInfo");
			}

			@Override
			public void onDataReceived(int requestAction,
					HomePageResponse response) {
				try {
					// A response without a profile leaves loaded false and every view unchanged.
					loaded = (response.getHome() != null);
					if (loaded) {
						home = response.getHome();
						if (!TextUtils.isEmpty(home.getHeadurl())) {
							GlideHelper.with(UserHomePageActivity.this)
									.load(home.getHeadurl())
									.apply(new RequestOptions().circleCrop())
									.into(getHeaderImage(UserHomePageActivity.this));
						}
						nicknameText
								.setText(TextUtils.isEmpty(home.getNickname()) ? "智驾用户"
										: home.getNickname());
						cityText.setText(TextUtils.isEmpty(home.getCity()) ? "中国"
								: home.getCity());
						String sex = "未设置";
						// Gender 0 shows male and 1 shows female. Any other value keeps the "not
						// set" label.
						if (home.getGender() == 0) {
							sex = "男";
						} else if (home.getGender() == 1) {
							sex = "女";
						}
						sexText.setText(sex);
						if (!TextUtils.isEmpty(home.getSummary())) {
							signButton.setText(home.getSummary());
						} else if (isOwnPage(UserHomePageActivity.this)) {
							signButton.setText("写句签名吧,让大家更了解你~");
						} else {
							signButton.setText("她/他还没有想好如何介绍自己呢~");
						}
						adapter.setVehicleList(home.getVehicles());
						// Right after initView nextId is null, so this requests the first page
						// with isFirstLoad true, which ends the page loading state once the
						// request finishes.
						loadTours(UserHomePageActivity.this,
								getZjid(UserHomePageActivity.this),
								getNextId(UserHomePageActivity.this), true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, this);
	}

	public final void loadTourRecords(String zjid, String nextId,
			final boolean isFirstLoad) {
		TourRecordApi.getTourByZjid(zjid, nextId,
				new ApiResponseListener<TourGetByZJIDResponse>(this) {

					// Set on any response, including an empty one, so the first-load error view
					// appears only when no response came back at all.
					private boolean loaded = false;

					@Override
					public void stopLoadingDelayed(int action) {
						super.stopLoadingDelayed(action);
						// The first load ends the whole page's loading state. A load-more only
						// stops the bottom refresh spinner.
						if (isFirstLoad) {
							endLoading();
							if (!loaded) {
								onNetworkError(null);
							}
						} else {
							getRefreshLayout(UserHomePageActivity.this).setRefreshing(false);
						}

					}

					@Override
					public void showLoading(int action) {
						LogUtils.log("个人主页==>> " + "getHomePageTourRecord");
					}

					@Override
					public void onDataReceived(int requestAction,
							TourGetByZJIDResponse data) {
						try {
							loaded = true;
							// With no tours loaded yet, the adapter just refreshes its state.
							// Otherwise a "no more content" toast shows, and nextId is left
							// unchanged.
							if (data == null || data.getTours() == null) {
								if (tours == null || tours.size() == 0) {
									getAdapter(UserHomePageActivity.this).refreshDataState();
								} else {
									ToastUtils.showToast("没有更多内容啦");
								}
							} else {
								// If the response has no next id, nextId becomes null and the next
								// push-up shows the toast instead of sending a request.
								setNextId(UserHomePageActivity.this, data.getNextid());
								tours.addAll(data.getTours());
								getAdapter(UserHomePageActivity.this).setTourList(tours);
								getAdapter(UserHomePageActivity.this).refreshDataState();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, this);
	}

	@Override
	public void initData() {
		loadHomePage(this, zjid);
	}

	public final void initView() {
		tours.clear();
		home = null;
		nextId = null;

		headerImage = findViewById(R.id.img_homepage_header);
		nicknameText = findViewById(R.id.img_homepage_author);
		cityText = findViewById(R.id.txt_homepage_city);
		sexText = findViewById(R.id.txt_homepage_sex);
		signButton = findViewById(R.id.btn_homepage_sign);
		if (isOwnPage) {
			signButton.setOnClickListener(this);
			signButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.mipmap.home_page_write, 0);
		}
		headerImage.setOnClickListener(this);

		refreshLayout = findViewById(R.id.reflayout_home_page);
		recyclerView = findViewById(R.id.recview_home_page);

		// Pull-down refresh is off. Only push-up load-more is used, and onStateChanged turns it on
		// or off.
		refreshLayout.setPullRefreshEnable(false);
		refreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {

			@Override
			public void onPushEnable(boolean enable) {

			}

			@Override
			public void onLoadMore() {
				// When offline, the spinner is stopped and no request is made.
				if (!isConnectingToInternet()) {
					getRefreshLayout(UserHomePageActivity.this).setRefreshing(false);
					return;
				}
				if (getNextId(UserHomePageActivity.this) == null) {
					getRefreshLayout(UserHomePageActivity.this).setRefreshing(false);
					ToastUtils.showToast("没有更多内容啦");
				} else {
					loadTours(UserHomePageActivity.this,
							getZjid(UserHomePageActivity.this),
							getNextId(UserHomePageActivity.this), false);
				}
			}

		});

		// zjid is handed to the adapter, and tours is the shared list that loadTourRecords appends
		// to.
		adapter = new HomePageTourAndVehicleAdapter(this, zjid, tours,
				new HomePageTourAndVehicleAdapter.TourClickListener() {

					@Override
					public void onTourClick(String tourId, String carId) {
						TourRecordContentActivity.startEdit(
								UserHomePageActivity.this, tourId, carId);
					}

					@Override
					public void onSettingClick() {
						startActivity(new Intent(UserHomePageActivity.this,
								CarListActivity.class));
					}
				});

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the startActivityForResult call in onClick. A null or empty
		// summary falls back to the same placeholder texts used when the profile loads.
		if (requestCode == 0 && data != null && home != null) {
			home.setSummary(data.getStringExtra("summary"));
			if (!TextUtils.isEmpty(home.getSummary())) {
				signButton.setText(home.getSummary());
			} else if (isOwnPage) {
				signButton.setText("写句签名吧,让大家更了解你~");
			} else {
				signButton.setText("她/他还没有想好如何介绍自己呢~");
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks do nothing until a profile has loaded, because both actions need home.
		if (home == null) {
			return;
		}
		int viewId = view.getId();
		if (viewId == R.id.img_homepage_header) {
			if (home != null && !TextUtils.isEmpty(home.getHeadurl())) {
				String[] photoUrls = new String[1];
				photoUrls[0] = home.getHeadurl();
				PhotoExploreActivity.startActivityShowPhoto(this, photoUrls);
			}
		} else if (viewId == R.id.btn_homepage_sign) {
			// The listener is only attached on the user's own page, and this check keeps the
			// editor closed for other users as well.
			if (!isOwnPage) {
				return;
			}
			Intent intent = new Intent(this, UserSummaryActivity.class);
			intent.putExtra("summary", home.getSummary());
			startActivityForResult(intent, 0);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (!isOwnPage) {
			// The message menu is added only when viewing someone else's page.
			getMenuInflater().inflate(R.menu.menu_user_home, menu);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_message) {
			// Without a loaded profile there is no target id or nickname, so no conversation is
			// opened.
			if (home == null) {
				return super.onOptionsItemSelected(item);
			}
			BaseMessageListActivity.startMessageActivity(this,
					MessageLetterListActivity.class, 1018, home.getZjid(),
					home.getNickname());
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
		// Load-more is disabled while the app bar is expanded. When collapsed, it is enabled only
		// if some tours exist. In the intermediate state it is left as it was.
		if (state == AppBarState.EXPANDED) {
			// 展开状态
			if (isShowNormal) {
				toolbar.setNavigationIcon(R.drawable.button_menu_white_back);
				toolbarTitle.setTextColor(getResources().getColor(
						R.color.txt_color_white));
			} else {
				toolbar.setNavigationIcon(R.drawable.button_menu_back);
				toolbarTitle.setTextColor(getResources().getColor(
						R.color.txt_color_black));
			}
			refreshLayout.setPullLoadEnable(false);
		} else if (state == AppBarState.COLLAPSED) {
			// 折叠状态
			toolbar.setNavigationIcon(R.drawable.button_menu_back);
			toolbarTitle.setTextColor(getResources().getColor(
					R.color.txt_color_black));
			if (tours == null || tours.size() == 0) {
				refreshLayout.setPullLoadEnable(false);
			} else {
				refreshLayout.setPullLoadEnable(true);
			}
		} else { // 中间状态
			toolbar.setNavigationIcon(R.drawable.button_menu_white_back);
			toolbarTitle.setTextColor(getResources().getColor(
					R.color.txt_color_grey3));
		}
	}

	/**
	 * These static accessors take an explicit receiver, so the anonymous listeners reach the
	 * activity's fields through UserHomePageActivity.this.
	 */
	public static CustomeSwipeRefreshLayout getRefreshLayout(
			UserHomePageActivity receiver) {
		return receiver.refreshLayout;
	}

	public static String getNextId(UserHomePageActivity receiver) {
		return receiver.nextId;
	}

	public static HomePageTourAndVehicleAdapter getAdapter(
			UserHomePageActivity receiver) {
		return receiver.adapter;
	}

	/**
	 * Returns the value it stored, so the caller can use it inline.
	 */
	public static String setNextId(UserHomePageActivity receiver,
			String newNextId) {
		receiver.nextId = newNextId;
		return newNextId;
	}

	public static String getZjid(UserHomePageActivity receiver) {
		return receiver.zjid;
	}

	/**
	 * Forwards to loadTourRecords on the given receiver.
	 */
	public static void loadTours(UserHomePageActivity receiver, String zjid,
			String nextId, boolean isFirstLoad) {
		receiver.loadTourRecords(zjid, nextId, isFirstLoad);
	}

	public static ImageView getHeaderImage(UserHomePageActivity receiver) {
		return receiver.headerImage;
	}

	public static TextView getNicknameText(UserHomePageActivity receiver) {
		return receiver.nicknameText;
	}

	public static TextView getCityText(UserHomePageActivity receiver) {
		return receiver.cityText;
	}

	public static TextView getSexText(UserHomePageActivity receiver) {
		return receiver.sexText;
	}

	public static Button getSignButton(UserHomePageActivity receiver) {
		return receiver.signButton;
	}

	public static boolean isOwnPage(UserHomePageActivity receiver) {
		return receiver.isOwnPage;
	}
}
