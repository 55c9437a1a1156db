/*
 * Shows a pull-to-refresh, paged list of tour records, either the public feed with sort and tag
 * filters or the owner's own records, chosen by the "action" argument. getTourRecordList sends
 * each request to one of two API calls, and both hand their result to doProcess, which replaces or
 * extends mListTourRecord, the same list the adapter draws, and keeps the next-page id in
 * mStartId. The sort and filter panels share one host container and the two flags
 * isClassificationShow and isFilterShow, which every tab, confirm and background handler reads and
 * updates. Choosing a sort or confirming filters calls autoRefresh, whose startRefresh fires the
 * pull listener to load the first page again. Comment counts follow CommentEvent through EventBus,
 * registered in onCreate and unregistered in onDestroy.
 */
package com.zalvodex.mobile.tourrecord.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TourRecordApplaudResponse;
import com.zalvodex.mobile.api.response.TourRecordListResponse;
import com.zalvodex.mobile.api.response.TourRecordTagsResponse;
import com.zalvodex.mobile.pritetor.fragments.ArrayBaseAdapter;
import com.zalvodex.mobile.event.CommentEvent;
import com.zalvodex.mobile.me.UserHomePageActivity;
import com.zalvodex.mobile.tourrecord.CommentActivity;
import com.zalvodex.mobile.tourrecord.TourRecordContentActivity;
import com.zalvodex.mobile.tourrecord.adapter.TourRecordListAdapter;
import com.zalvodex.mobile.tourrecord.entity.TourRecordIndex;
import com.zalvodex.mobile.tourrecord.entity.TourTag;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.utils.ViewUtils;
import com.zalvodex.mobile.view.NetworkErrorView;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;
import com.zalvodex.mobile.widget.FlowLayout;

import de.greenrobot.event.EventBus;

import api.TourRecordApi;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiResponseListener;

/**
 * 荐游列表
 */
public class TourRecordListFragment extends BaseFragment {

    /**
     * Sort labels; a label's array position is the sort index kept in mSelectedIndex and sent to
     * getPublishTourList, and is also the text shown on the sort tab.
     */
    private static final String[] mClassificationNames = {"默认排序", "最新发布", "最新评论", "最多点赞", "最高人气", "最多评论"};
    public static final String TAG = TourRecordListFragment.class.getSimpleName();

    private View mRootView;
    private RelativeLayout mLayoutNoData;
    //列表
    private NetworkErrorView mNetErrorView;
    private CustomeSwipeRefreshLayout mLayoutRefresh;
    private RecyclerView mRecyclerViewTourRecord;
    private TourRecordListAdapter mTourRecordListAdapter;
    /**
     * The same instance is handed to the adapter's constructor, so doProcess and autoRefresh
     * change what the adapter shows by mutating this list in place.
     */
    private List<TourRecordIndex> mListTourRecord = new ArrayList<>();
    /**
     * Set from the "action" argument: 0 gives the public feed with sort and filter tabs, any other
     * value gives the owner list; with no arguments it stays true.
     */
    private boolean mIsRecommend = true; //标记是推荐荐游还是个人荐游
    /**
     * Cursor for the next page, taken from the last non-empty response; null means no page has
     * given one, and onLoadMore then shows a toast instead of requesting.
     */
    private String mStartId;
    /**
     * One-shot flag set through setRefresh and consumed by the next onResume.
     */
    private boolean isRefresh = false;

    private PopupWindow mClassificationPopup;
    private PopupWindow mFilterPopup;
    /**
     * Holds one CheckBox per tag; the reset button and resetTags cast every child to CheckBox.
     */
    private FlowLayout fll_ptrf_tags;
    private LinearLayout lil_frrl_navi_tab;

    private LinearLayout lil_frrl_classification_tab;
    private LinearLayout lil_frrl_filter_tab;
    private TextView txt_frrl_classification_tab;
    private TextView txt_frrl_filter_tab;
    private ImageView imv_frrl_classification_arrow;
    private ImageView imv_frrl_filter_arrow;
    private ImageButton mImgLineProduct;
    /**
     * Host for whichever panel view is open; the sort and filter tabs swap their own view into it,
     * and tapping it closes the open panel.
     */
    private LinearLayout lil_ftrl_dummy_popup;

    private ObjectAnimator mClassificationArrowUpwardAnimator;
    private ObjectAnimator mClassificationArrowDownwardAnimator;
    private ObjectAnimator mFilterArrowUpwardAnimator;
    private ObjectAnimator mFilterArrowDownwardAnimator;

    //筛选条件
    private ArrayList<String> mSelectedTags = new ArrayList<>();
    /**
     * Snapshot of mSelectedTags taken after each public-feed response; resetTags restores the
     * checkboxes from it, so only filters that were sent survive a reopen or a dismiss.
     */
    private ArrayList<String> mPreviousSelectedTags = new ArrayList<>();
    /**
     * Also decides which row of the sort panel shows the check mark.
     */
    private int mSelectedIndex = 0; //0:默认排序；1：最新发布；2：最新评论；3：最多点赞；4：最高人气；5：最多评论
    private LinearInterpolator mLinearInterpolator;
    /**
     * Number of checked tags, capped at 5 by the checkbox listener; it only changes together with
     * mSelectedTags, so it tracks that list's size.
     */
    private int selectTagCount = 0;
    private boolean dismissByConfirm = false;

    //标记当前是否有筛选选项
    public boolean isClassificationShow = false;
    public boolean isFilterShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 for a missing key, so arguments without "action" also select the
            // public feed.
            mIsRecommend = getArguments().getInt("action") == 0;
        }
        LogUtils.debug(TAG, "onCreate mIsRecommend：" + mIsRecommend);
        // Needed for onEventMainThread to receive CommentEvent.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreateView");
        // The root view is cached, so views and listeners are set up only the first time; later
        // calls return the same view without reloading.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_tourrecord_recommand_list, container, false);
            mLayoutNoData = mRootView.findViewById(R.id.rl_data_empty);
            mLayoutNoData.setVisibility(View.GONE);

            mNetErrorView = mRootView.findViewById(R.id.nev_fvl_net_error);
            mNetErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline taps do nothing and the error view stays visible.
                    if (!NetworkUtils.isNetworkConnected()) {
                        return;
                    }
                    v.setVisibility(View.GONE);
                    // After a 200 ms delay startRefresh runs the pull listener, which makes the
                    // request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutRefresh.startRefresh();
                        }
                    }, 200);
                }
            });
            mLayoutRefresh = mRootView.findViewById(R.id.layout_refresh_tourrecord);
            lil_frrl_navi_tab = mRootView.findViewById(R.id.lil_frrl_navi_tab);
            lil_frrl_classification_tab = mRootView.findViewById(R.id.lil_frrl_classification_tab);
            lil_frrl_filter_tab = mRootView.findViewById(R.id.lil_frrl_filter_tab);
            lil_ftrl_dummy_popup = mRootView.findViewById(R.id.lil_ftrl_dummy_popup);
            txt_frrl_classification_tab = mRootView.findViewById(R.id.txt_frrl_classification_tab);
            txt_frrl_filter_tab = mRootView.findViewById(R.id.txt_frrl_filter_tab);
            imv_frrl_classification_arrow = mRootView.findViewById(R.id.imv_frrl_classification_arrow);
            imv_frrl_filter_arrow = mRootView.findViewById(R.id.imv_frrl_filter_arrow);
            mImgLineProduct = mRootView.findViewById(R.id.img_line_product);

            if (mIsRecommend) {
                lil_frrl_navi_tab.setVisibility(View.VISIBLE);
            } else {
                lil_frrl_navi_tab.setVisibility(View.GONE);
            }

            // Pull-to-refresh stays off until doProcess receives a non-empty page.
            mLayoutRefresh.setEnabled(false);
            mLayoutRefresh.setOnPullRefreshListener(new CustomeSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    mLayoutNoData.setVisibility(View.GONE);
                    // The error view is used only in owner mode with an empty list and no network;
                    // every other case goes through isConnectingToInternet.
                    if (mListTourRecord != null && mListTourRecord.size() == 0 && !mIsRecommend &&
                            !NetworkUtils.isNetworkConnected()) {
                        mLayoutRefresh.setRefreshing(false);
                        mNetErrorView.setVisibility(View.VISIBLE);
                    } else {
                        if (!isConnectingToInternet()) {
                            mLayoutRefresh.setRefreshing(false);
                            return;
                        }
                        // Loads the first page: empty startId, no loading indicator, and
                        // isLoadMore false so doProcess replaces the list.
                        getTourRecordList(getActivity(), mIsRecommend, "", false, false);
                    }
                }
            });

            mLayoutRefresh.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {

                @Override
                public void onLoadMore() {
                    if (!isConnectingToInternet()) {
                        mLayoutRefresh.setRefreshing(false);
                        return;
                    }
                    // A null cursor means no more pages, or none loaded yet, so no request is
                    // made.
                    if (mStartId == null) {
                        mLayoutRefresh.setRefreshing(false);
                        ToastUtils.showToast("没有更多内容啦");
                    } else {
                        // Passes the saved cursor with isLoadMore true so the next page is
                        // appended.
                        getTourRecordList(getActivity(), mIsRecommend, mStartId, false, true);
                    }
                }

                @Override
                public void onPushEnable(boolean enable) {
                }
            });

            mRecyclerViewTourRecord = mRootView.findViewById(R.id.recview_tourrecord);
            mRecyclerViewTourRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
            mTourRecordListAdapter = new TourRecordListAdapter(getActivity(), mListTourRecord, mIsRecommend);
            mRecyclerViewTourRecord.setAdapter(mTourRecordListAdapter);
            mTourRecordListAdapter.setItemClickListener(new TourRecordListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                    TourRecordListAdapter.TourRecordListViewHolder viewHolder =
                            ((TourRecordListAdapter.TourRecordListViewHolder) holder);

                    // Opens the record through startEdit with the id and title held by the tapped
                    // row's holder.
                    TourRecordContentActivity.startEdit(getActivity(), viewHolder.getRecordId(),
                            viewHolder.getTitle());
                }
            });

            mTourRecordListAdapter.setFingerClickListener(new TourRecordListAdapter.TourRecordActionListener() {

                @Override
                public void onShareClick(String tourId, boolean isApplauded, String title) {
                    // This callback opens CommentActivity, passing the record id, its applaud
                    // state and title as extras.
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("tourid", tourId);
                    intent.putExtra("applaudflag", isApplauded);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }

                @Override
                public void onPraiseClick(int position, boolean isApplauded) {
                    LogUtils.debug(TAG, "onCheckedChanged:" + position + "," + isApplauded);
                    if (!isConnectingToInternet()) {
                        // Offline, the row is rebound from the unchanged model, which undoes the
                        // toggle the user just made.
                        mTourRecordListAdapter.notifyItemChanged(position);
                        return;
                    }
                    try {
                        // get(position) can throw if the list changed since the row was bound; the
                        // catch only prints the trace.
                        String tourId = mListTourRecord.get(position).getId();
                        applaud(getActivity(), tourId, position, isApplauded);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onHeaderClick(String owneruserid) {
                    UserHomePageActivity.launchFromActivity(getActivity(), owneruserid);
                }

            });
            // The public feed loads at once with a loading indicator through initData; owner mode
            // starts a pull refresh after 200 ms, which never calls initData.
            if (mIsRecommend) {
                initData();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mLayoutRefresh.startRefresh();
                    }
                }, 200);
            }
        }

        // The cached root may still be attached to the container of an earlier view; it is
        // detached here because Android throws when a view that already has a parent is added
        // again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.debug(TAG, "onViewCreated");

    }

    @Override
    public void initData() {
        getTourRecordList(getActivity(), mIsRecommend, "", true, false);
        initSortPopupWindow();
        initFilterPopupWindow();
        initAnimators();

        lil_frrl_navi_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole tab bar and clears both panel flags; the panel host's own
                // visibility is not changed here.
                lil_frrl_navi_tab.setVisibility(View.GONE);
                //把标记全部置为false
                isFilterShow = false;
                isClassificationShow = false;
            }
        });
    }

    //拉取数据
    public void getTourRecordList(final Context context, boolean isRecommend, final String startId, final boolean showLoading, final boolean isLoadMore) {
        // The flag, not mIsRecommend, decides the endpoint, so a caller could load either list.
        if (isRecommend) {
            getPublishTourRecordList(context, startId, showLoading, isLoadMore);
        } else {
            getOwnerTourRecordList(context, startId, showLoading, isLoadMore);
        }
    }

    /**
     * A non-empty page enables pull-to-refresh, stores the next cursor, and either replaces the
     * list (first page) or appends to it (load more). An empty or null page leaves the list and
     * mStartId as they are and shows the empty layout only if nothing is loaded; for example, an
     * empty load-more after 20 items keeps all 20.
     */
    private void doProcess(TourRecordListResponse response, boolean isLoadMore) {

        try {
            if (response != null && response.getIndexlist() != null && response.getIndexlist().size() > 0) {
                mLayoutRefresh.setEnabled(true);
                mStartId = response.getNextid(); //设置下次刷新的ID
                if (!isLoadMore) {
                    mListTourRecord.clear();
                }
                mListTourRecord.addAll(response.getIndexlist());
                mTourRecordListAdapter.refreshData(mListTourRecord);
            } else {
                if (mListTourRecord.size() == 0) {
                    mLayoutRefresh.setEnabled(false);
                    mLayoutNoData.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getOwnerTourRecordList(final Context context, final String startId, final boolean showLoading, final boolean isLoadMore) {

        TourRecordApi
                .getOwnerTourList(startId, new ApiResponseListener<TourRecordListResponse>(getActivity(), showLoading ? this : null) {

                    @Override
                    public void onRefresh(int respCode) {
                        // On this callback the whole initData sequence runs again, including a
                        // fresh first-page request.
                        super.onRefresh(respCode);
                        initData();
                    }

                    @Override
                    public void stopLoadingDelayed(int respCode) {
                        // Ends the pull or push spinner once the listener stops loading.
                        super.stopLoadingDelayed(respCode);
                        mLayoutRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onDataReceived(int code, TourRecordListResponse response) {
                        doProcess(response, isLoadMore);
                    }
                }, this);
    }

    private void getPublishTourRecordList(final Context context, final String startId, final boolean showLoading, final boolean isLoadMore) {
        // Stays null when no tag is checked, so the request carries no tag array; otherwise the
        // checked names are copied in checkbox order.
        String[] tags = null;
        if (mSelectedTags != null && mSelectedTags.size() > 0) {
            tags = new String[mSelectedTags.size()];
            for (int i = 0; i < mSelectedTags.size(); i++) {
                tags[i] = mSelectedTags.get(i);
            }
        }
        TourRecordApi
                .getPublishTourList(startId, tags, mSelectedIndex, new ApiResponseListener<TourRecordListResponse>(getActivity(), showLoading ? this : null) {

                    @Override
                    public void onRefresh(int respCode) {
                        super.onRefresh(respCode);
                        initData();
                    }

                    @Override
                    public void stopLoadingDelayed(int respCode) {
                        super.stopLoadingDelayed(respCode);
                        mLayoutRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onDataReceived(int code, TourRecordListResponse response) {
                        doProcess(response, isLoadMore);
                        // The snapshot is taken only after a public-feed response arrives, so a
                        // confirm whose request never answers does not change what resetTags
                        // restores.
                        mPreviousSelectedTags.clear();
                        for (int i = 0; i < mSelectedTags.size(); i++) {
                            mPreviousSelectedTags.add(mSelectedTags.get(i));
                        }
                    }
                }, this);
    }

    private void initSortPopupWindow() {
        // The panel view is built once here and reused each time the sort tab opens it.
        final View popupView = View.inflate(getActivity(), R.layout.popup_tour_record_classification, null);
        ListView classificationList = popupView.findViewById(R.id.liv_ptrc_classifications);

        classificationList.setAdapter(new ClassificationAdapter(mClassificationNames));
        // Marks row 0 in the ListView; the visible check mark comes from mSelectedIndex in
        // ClassificationAdapter.
        classificationList.setItemChecked(0, true);
        classificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Stored before autoRefresh so the refresh request carries the new sort; tapping
                // the fourth row sends 3.
                mSelectedIndex = pos;
                // Each sort position logs its own analytics event.
                switch (pos) {
                    case 0://默认排序
                        MobclickAgent.onEvent(getActivity(), "5carlifezjysort1");
                        break;
                    case 1://最新发布
                        MobclickAgent.onEvent(getActivity(), "5carlifezjysort2");
                        break;
                    case 2://最新评论
                        MobclickAgent.onEvent(getActivity(), "5carlifezjysort3");
                        break;
                    case 3://最多点赞
                        MobclickAgent.onEvent(getActivity(), "5carlifezjysort4");
                        break;
                    case 4://最高人气
                        MobclickAgent.onEvent(getActivity(), "5carlifezjysort5");
                        break;
                    case 5://最多评论
                        MobclickAgent.onEvent(getActivity(), "5carlifezjysort6");
                        break;
                }
                ((ListView) parent).setItemChecked(pos, true);
                // The sort tab text becomes the chosen label and its style returns to black with a
                // down arrow.
                txt_frrl_classification_tab.setTextColor(getResources().getColor(R.color.txt_color_black));
                imv_frrl_classification_arrow.setImageResource(R.mipmap.book_home_icon_down);
                txt_frrl_classification_tab.setText(mClassificationNames[pos]);

                // autoRefresh clears the list and starts the refresh; hideDummyPopup then rotates
                // the arrow back and clears isClassificationShow.
                autoRefresh();
                lil_ftrl_dummy_popup.setVisibility(View.GONE);
                hideDummyPopup();

            }
        });

        View.OnClickListener classificationTabClickListener = new View.OnClickListener() {
            // Three cases: with no panel open it opens the sort panel, with the sort panel open it
            // closes it, and with the filter panel open it swaps in the sort panel and resets the
            // filter tab.
            @Override
            public void onClick(View v) {
                tracking.EventTracker.track("点击分类标签");
                if (!isClassificationShow && !isFilterShow) {
                    lil_ftrl_dummy_popup.removeAllViews();
                    lil_ftrl_dummy_popup.addView(popupView);
                    lil_ftrl_dummy_popup.setVisibility(View.VISIBLE);
                    txt_frrl_classification_tab.setTextColor(getResources().getColor(R.color.main_blue));
                    imv_frrl_classification_arrow.setImageResource(R.mipmap.book_home_icon_down_blue);
                    mClassificationArrowUpwardAnimator.start();

                    //设置标记。。
                    isClassificationShow = true;
                    isFilterShow = false;

                } else if (isClassificationShow) {
                    // Closing only restyles here; hideDummyPopup hides the host, rotates the arrow
                    // and clears the flag.
                    txt_frrl_classification_tab.setTextColor(getResources().getColor(R.color.txt_color_black));
                    imv_frrl_classification_arrow.setImageResource(R.mipmap.book_home_icon_down);

                    hideDummyPopup();

                } else if (isFilterShow) {
                    // Swap: the filter view is replaced, the filter arrow rotates down and the
                    // sort arrow rotates up in the same step.
                    lil_ftrl_dummy_popup.removeAllViews();
                    lil_ftrl_dummy_popup.addView(popupView);
                    lil_ftrl_dummy_popup.setVisibility(View.VISIBLE);
                    txt_frrl_classification_tab.setTextColor(getResources().getColor(R.color.main_blue));
                    imv_frrl_classification_arrow.setImageResource(R.mipmap.book_home_icon_down_blue);
                    txt_frrl_filter_tab.setTextColor(getResources().getColor(R.color.txt_color_black));
                    imv_frrl_filter_arrow.setImageResource(R.mipmap.book_home_icon_down);
                    mFilterArrowDownwardAnimator.start();
                    mClassificationArrowUpwardAnimator.start();

                    //设置标记.
                    isClassificationShow = true;
                    isFilterShow = false;
                }
            }
        };
        lil_frrl_classification_tab.setOnClickListener(classificationTabClickListener);
    }

    private void initFilterPopupWindow() {
        // Built once; initTourTags fills its tag area asynchronously, so the panel can open before
        // any tags exist.
        final View popupView = View.inflate(getActivity(), R.layout.popup_tour_record_filter, null);
        fll_ptrf_tags = popupView.findViewById(R.id.fll_ptrf_tags);
        TextView txtReset = popupView.findViewById(R.id.txt_ptrf_reset);
        TextView txtConfirm = popupView.findViewById(R.id.txt_ptrf_confirm);
        initTourTags(fll_ptrf_tags);

        View.OnClickListener filterTabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the sort tab's three cases, with the two panels' roles reversed.
                tracking.EventTracker.track("点击筛选标签");
                if (!isClassificationShow && !isFilterShow) {
                    lil_ftrl_dummy_popup.removeAllViews();
                    lil_ftrl_dummy_popup.addView(popupView);
                    lil_ftrl_dummy_popup.setVisibility(View.VISIBLE);
                    txt_frrl_filter_tab.setTextColor(getResources().getColor(R.color.main_blue));
                    imv_frrl_filter_arrow.setImageResource(R.mipmap.book_home_icon_down_blue);
                    mFilterArrowUpwardAnimator.start();

                    isClassificationShow = false;
                    isFilterShow = true;
                    // Restores the checkboxes to the last sent selection each time the panel
                    // opens, dropping changes that were never confirmed.
                    resetTags();

                } else if (isFilterShow) {
                    txt_frrl_filter_tab.setTextColor(getResources().getColor(R.color.txt_color_black));
                    imv_frrl_filter_arrow.setImageResource(R.mipmap.book_home_icon_down);

                    // hideDummyPopup closes without resetTags, but the next opening calls
                    // resetTags.
                    hideDummyPopup();

                } else if (isClassificationShow) {
                    lil_ftrl_dummy_popup.removeAllViews();
                    lil_ftrl_dummy_popup.addView(popupView);
                    lil_ftrl_dummy_popup.setVisibility(View.VISIBLE);
                    txt_frrl_filter_tab.setTextColor(getResources().getColor(R.color.main_blue));
                    imv_frrl_filter_arrow.setImageResource(R.mipmap.book_home_icon_down_blue);
                    txt_frrl_classification_tab.setTextColor(getResources().getColor(R.color.txt_color_black));
                    imv_frrl_classification_arrow.setImageResource(R.mipmap.book_home_icon_down);

                    mClassificationArrowDownwardAnimator.start();
                    mFilterArrowUpwardAnimator.start();

                    isClassificationShow = false;
                    isFilterShow = true;
                    resetTags();
                }
            }
        };
        lil_frrl_filter_tab.setOnClickListener(filterTabClickListener);
        // Unchecks every box; each change goes through the checkbox listener, so mSelectedTags
        // empties and the count drops to 0, with no request until confirm.
        txtReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < fll_ptrf_tags.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) fll_ptrf_tags.getChildAt(i);
                    checkBox.setChecked(false);
                }
            }
        });

        // Keeps the current checks in mSelectedTags and refreshes with them; the panel closes and
        // both flags clear.
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "5carlifezjyscreening");
                dismissByConfirm = true;
                txt_frrl_filter_tab.setTextColor(getResources().getColor(R.color.txt_color_black));
                imv_frrl_filter_arrow.setImageResource(R.mipmap.book_home_icon_down);
                autoRefresh();
                mFilterArrowDownwardAnimator.start();
                lil_ftrl_dummy_popup.setVisibility(View.GONE);

                isClassificationShow = false;
                isFilterShow = false;
            }
        });

        lil_ftrl_dummy_popup.setOnClickListener(new View.OnClickListener() {
            // Tapping the host background closes whichever panel is open, restoring both tabs to
            // black with down arrows.
            @Override
            public void onClick(View v) {
                txt_frrl_classification_tab.setTextColor(getResources().getColor(R.color.txt_color_black));
                imv_frrl_classification_arrow.setImageResource(R.mipmap.book_home_icon_down);
                txt_frrl_filter_tab.setTextColor(getResources().getColor(R.color.txt_color_black));
                imv_frrl_filter_arrow.setImageResource(R.mipmap.book_home_icon_down);

                if (isClassificationShow) {
                    mClassificationArrowDownwardAnimator.start();
                }
                if (isFilterShow) {
                    // Dismissing the filter panel this way rolls the checks back to the last sent
                    // tags.
                    resetTags();
                    mFilterArrowDownwardAnimator.start();
                }
                isClassificationShow = false;
                isFilterShow = false;

                lil_ftrl_dummy_popup.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Closes the flagged panel, restores its tab's style and rotates its arrow down; with both
     * flags false it does nothing.
     */
    public void hideDummyPopup() {
        if (isClassificationShow) {
            txt_frrl_classification_tab.setTextColor(getResources().getColor(R.color.txt_color_black));
            imv_frrl_classification_arrow.setImageResource(R.mipmap.book_home_icon_down);
            lil_ftrl_dummy_popup.setVisibility(View.GONE);
            mClassificationArrowDownwardAnimator.start();
            isClassificationShow = false;
        }
        if (isFilterShow) {
            txt_frrl_filter_tab.setTextColor(getResources().getColor(R.color.txt_color_black));
            imv_frrl_filter_arrow.setImageResource(R.mipmap.book_home_icon_down);
            lil_ftrl_dummy_popup.setVisibility(View.GONE);
            mFilterArrowDownwardAnimator.start();
            isFilterShow = false;
        }
    }

    private void resetTags() {
        // First pass unchecks every box, which through the listener empties mSelectedTags and sets
        // the count to 0.
        for (int i = 0; i < fll_ptrf_tags.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) fll_ptrf_tags.getChildAt(i);
            checkBox.setChecked(false);
        }
        // Second pass re-checks boxes whose text is in the snapshot, rebuilding mSelectedTags and
        // the count. For example, sent ["A"] and unconfirmed "B": after both passes only A is
        // checked and the count is 1.
        for (int i = 0; i < fll_ptrf_tags.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) fll_ptrf_tags.getChildAt(i);
            if (mPreviousSelectedTags.contains(checkBox.getText().toString())) {
                checkBox.setChecked(true);
            }
        }
    }

    private void stopLoadMore() {
        mLayoutRefresh.setLoadMore(false);
        mLayoutRefresh.setRefreshing(false);
    }

    private void initTourTags(final FlowLayout tagLayout) {
        // Fetches the tag list and, only when it is non-empty, replaces the flow layout's children
        // with one checkbox per tag.
        TourRecordApi.getCommentTags(new ApiResponseListener<TourRecordTagsResponse>(getActivity()) {

            @Override
            public void onDataReceived(int code, TourRecordTagsResponse entity) {
                TourTag[] tags = entity.getTags();
                if (tags != null && tags.length > 0) {
                    tagLayout.removeAllViews();
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);

                    for (int i = 0; i < tags.length; i++) {
                        final CheckBox checkBox = new CheckBox(getContext());
                        // Screen width minus twice 16 dp of outer padding and eight 8 dp margins,
                        // shared by four boxes per row; if dpToPx(16f) is 48 and dpToPx(8f) is 24,
                        // a 1080 px screen gives 1080 − (96 + 192) = 792, so each box is 198 px
                        // wide.
                        int spaceAll = metrics.widthPixels - (ScreenUtils2.dpToPx(16f) * 2 + ScreenUtils2.dpToPx(8f) * 8);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams((spaceAll / 4), ScreenUtils2.dpToPixels(27f));
                        // The 8 dp left and right margins on each of four boxes make up the eight
                        // margins subtracted above.
                        lp.setMargins(ScreenUtils2.dpToPixels(8f), 0, ScreenUtils2.dpToPixels(8f), 0);
                        checkBox.setLayoutParams(lp);
                        checkBox.setTextSize(12f);
                        checkBox.setGravity(Gravity.CENTER);
                        // A transparent button drawable hides the checkbox square; the selector
                        // background and text colour show the checked state.
                        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                        checkBox.setBackgroundResource(R.drawable.selector_tour_record_tag);
                        checkBox.setTextColor(getResources().getColorStateList(R.color.selector_tour_record_tag));
                        checkBox.setText(tags[i].tagname);
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                onHideSoftInput();
                                if (isChecked) {
                                    // at most five tags can be selected
                                    if (selectTagCount >= 5) {
                                        // Unchecking re-enters this listener with isChecked false;
                                        // remove then finds no such text and returns false, so the
                                        // count is not lowered.
                                        buttonView.setChecked(false);
                                    } else {
                                        selectTagCount++;
                                        mSelectedTags.add(checkBox.getText().toString());
                                    }
                                } else {
                                    // The count drops only when a name was actually removed, so it
                                    // keeps matching the size of mSelectedTags.
                                    if (mSelectedTags.remove(checkBox.getText().toString())) {
                                        selectTagCount--;
                                    }
                                }
                            }
                        });
                        tagLayout.addView(checkBox);
                    }

                }
            }
        }, TAG);
    }

    /**
     * EventBus runs this on the main thread for each CommentEvent; every record with a matching id
     * gets its comment count raised by one on add and lowered by one otherwise, and its row is
     * rebound.
     */
    public void onEventMainThread(CommentEvent event) {
        if (mListTourRecord == null) {
            return;
        }
        for (int i = 0; i < mListTourRecord.size(); i++) {
            TourRecordIndex tag = mListTourRecord.get(i);
            if (tag.getId().equals(event.getTourId())) {
                tag.setCommentcount(event.isAdd() ? tag.getCommentcount() + 1 : tag.getCommentcount() - 1);
                mTourRecordListAdapter.notifyItemChanged(i);
            }
        }
    }

    private void initAnimators() {
        // Each arrow turns 0 to 180 degrees when its panel opens and 180 to 0 when it closes,
        // linearly over 200 ms. The animators hold the arrow views, so this must run after
        // onCreateView has found them.
        mLinearInterpolator = new LinearInterpolator();

        mClassificationArrowUpwardAnimator = ObjectAnimator.ofFloat(imv_frrl_classification_arrow, "rotation", 0F, 180F);
        mClassificationArrowUpwardAnimator.setDuration(200);
        mClassificationArrowUpwardAnimator.setInterpolator(mLinearInterpolator);

        mClassificationArrowDownwardAnimator = ObjectAnimator.ofFloat(imv_frrl_classification_arrow, "rotation", 180F, 0F);
        mClassificationArrowDownwardAnimator.setDuration(200);
        mClassificationArrowDownwardAnimator.setInterpolator(mLinearInterpolator);

        mFilterArrowUpwardAnimator = ObjectAnimator.ofFloat(imv_frrl_filter_arrow, "rotation", 0F, 180F);
        mFilterArrowUpwardAnimator.setDuration(200);
        mFilterArrowUpwardAnimator.setInterpolator(mLinearInterpolator);

        mFilterArrowDownwardAnimator = ObjectAnimator.ofFloat(imv_frrl_filter_arrow, "rotation", 180F, 0F);
        mFilterArrowDownwardAnimator.setDuration(200);
        mFilterArrowDownwardAnimator.setInterpolator(mLinearInterpolator);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh requested through setRefresh runs once, at the next resume.
        if (isRefresh) {
            autoRefresh();
            isRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setRefresh(boolean refresh) {
        this.isRefresh = refresh;
    }

    public void autoRefresh() {
        // The list is cleared even when the view does not exist yet. The adapter, once created, is
        // notified at once.
        mListTourRecord.clear();
        // Startup can call this before onCreateView, when both fields are still null; only the
        // list is cleared then.
        if (mTourRecordListAdapter != null) {
            mTourRecordListAdapter.notifyDataSetChanged();
        }
        if (mLayoutRefresh != null) {
            // startRefresh fires the pull listener, which loads the first page; with the list
            // already empty, an empty first page makes doProcess show the empty layout.
            mLayoutRefresh.startRefresh();
        }
    }

    /**
     * Row adapter for the sort panel; each row shows its label and a check mark only when its
     * position equals mSelectedIndex.
     */
    public class ClassificationAdapter extends ArrayBaseAdapter<String> {

        public ClassificationAdapter(String[] objects) {
            super(objects);
        }

        @Override
        public View buildView(int position, View contentView, ViewGroup parent) {
            // Recycled rows are reused; new ones are inflated without being attached to the
            // parent.
            if (contentView == null) {
                contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_classification_item, parent, false);
            }

            TextView nameText = ViewUtils.getCachedView(contentView, R.id.txt_ici_name);
            ImageView checkImage = ViewUtils.getCachedView(contentView, R.id.imv_ici_check);
            if (mSelectedIndex == position) {
                checkImage.setVisibility(View.VISIBLE);
            } else {
                checkImage.setVisibility(View.GONE);
            }
            String name = getItem(position);
            if (!TextUtils.isEmpty(name)) {
                nameText.setText(name);
            }
            return contentView;
        }
    }

    public void applaud(final Context context, String tourId, final int position, final boolean isApplaud) {
        // Sends the applaud toggle for the record; on a non-null response the model's flag becomes
        // the opposite of isApplaud (true becomes false) and its count is taken from the server.
        TourRecordApi.applaud(tourId, isApplaud, new ApiResponseListener<TourRecordApplaudResponse>(context) {

            @Override
            public void onDataReceived(int respCode, TourRecordApplaudResponse response) {
                if (response != null) {
                    try {
                        // Position was captured at tap time; if the list has changed, get can
                        // throw, and the catch only prints the trace.
                        mListTourRecord.get(position).getDynamicinfo().setApplaudflag(!isApplaud);
                        mListTourRecord.get(position).getDynamicinfo().setApplaudcount(response.getCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void stopLoadingDelayed(int respCode) {
                super.stopLoadingDelayed(respCode);
                // Rebinding the row when loading stops makes the row show whatever the model
                // holds, updated or not.
                mTourRecordListAdapter.notifyItemChanged(position);
            }
        }, this);

    }
}
