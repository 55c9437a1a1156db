/*
 * Shows a passenger the carpool lines that match a requested trip, and lets them page through the
 * list, filter it, sort it, open a line, see nearby routes or cancel the request. The trip arrives
 * in the launch extras read in onCreate. Every fetch goes through the presenter's queryLine with
 * the same trip fields plus the current applyMode, sortType and cursor. Results come back through
 * showLine, which either replaces or extends the journeys list the adapter draws from, and stores
 * the next-page cursor and the requirement. Tab clicks and sort choices only change these fields
 * and start a refresh, so the next query picks them up.
 */
package com.zalvodex.mobile.carpool.guest;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Requirement;
import com.zalvodex.mobile.carpool.guest.adapter.RouteSelectionAdapter;
import com.zalvodex.mobile.carpool.response.GetLineResponse;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.event.JourneyEventType;

import app.mvp.PresenterFactory;

import app.carpool.presenter2.LineView;
import app.carpool.presenter2.CarpoolLinePresenter;

public class RouteSelectionActivity extends BaseMvpActivity<CarpoolLinePresenter> implements LineView, CustomeSwipeRefreshLayout.OnPullRefreshListener, CustomeSwipeRefreshLayout.OnPushLoadMoreListener, View.OnClickListener, RouteSelectionAdapter.RouteSelectionListener {
    public ImageView emptyImage;
    public LinearLayout linesContainer;
    public RelativeLayout emptyLayout;
    /**
     * Backing list handed to the adapter in onCreate; showLine changes it in place and then
     * notifies the adapter, so it must not be replaced with a new list.
     */
    public List<Journey> journeys = new ArrayList<>();
    public RouteSelectionAdapter adapter;
    public RecyclerView recyclerView;
    public CustomeSwipeRefreshLayout swipeRefreshLayout;
    public TextView dateTimeView, startLocationView, stopLocationView, seatNumberView;
    public String startName, endName, departureTime;
    public Coordinate startPoi, endPoi;
    /**
     * Filled from the "seat" extra, which gives 0 when the key is absent.
     */
    public int seatCount = 0;
    public TextView allTab, applyTab, moreButton, moreButton1;
    public ScrollView scrollView;
    public Bundle extras;
    /**
     * False for the all tab and true for the apply tab; sent with every query and also chooses
     * which empty-state picture showLine uses.
     */
    public boolean applyMode = false;
    /**
     * Starts as the "id" launch extra and is overwritten by the requirement id of any response
     * that carries one, so later queries send the server's value.
     */
    public String routeId;
    public PopupWindow optionPopup;
    public TextView cancelReleaseView, distanceSortView, timeSortView;
    /**
     * Stays null until a response with a requirement has been shown; the cancel action submits
     * whatever value it holds at that moment.
     */
    public String requirementId;
    /**
     * Paging cursor from the last response; onLoadMore sends it and refreshes send an empty string
     * instead.
     */
    public String nextId;
    /**
     * Stays 0 until the user picks a sort from the popup menu.
     */
    public int sortType;
    public Requirement requirement;
    /**
     * True until the first non-null response reaches showLine; passed along with every query.
     */
    public Boolean initialLoad =true;

    @Override
    public void onSubmitSucceed() {
        ToastUtils.showToast("取消成功");
        EventBus.getDefault().post(JourneyEventType.GUEST_CANCEL);
        finish();
    }

    /**
     * Styles the toolbar supplied by the base activity, so it is called after setContentView. The
     * right button is a 20dp square icon pushed to the right with a 16dp end margin, and opens the
     * option popup.
     */
    public final void initTitleBar() {
        Toolbar.LayoutParams imgParams = new Toolbar.LayoutParams(ScreenUtils2.dp2px(20),
                ScreenUtils2.dp2px(20));
        imgParams.setMargins(0, 0, ScreenUtils2.dp2px(16), 0);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        toolbar_btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tells other screens to refresh before closing, the same as the back key does.
                EventBus.getDefault().post(JourneyEventType.GUEST_REFRESH);
                finish();
            }
        });
        toolbarTitle.setTextColor(Color.BLACK);
        imgParams.gravity = Gravity.RIGHT;
        toolbar_btn_right.setLayoutParams(imgParams);
        toolbar_btn_right.setBackground(getResources().getDrawable(R.drawable.navbar_icon_more_normal));
        toolbar_btn_right.setVisibility(View.VISIBLE);
        toolbar_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh popup view is inflated on every tap and the three option fields are
                // rebound to it, even when the tap only closes the popup that is already open.
                View popView = RouteSelectionActivity.this.getLayoutInflater().inflate(R.layout.pop_option, null);
                cancelReleaseView = popView.findViewById(R.id.cancelrelease);
                cancelReleaseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(RouteSelectionActivity.this, "608passengercancelrelease");
                        // Submits requirementId to cancel the request; onSubmitSucceed handles the
                        // success path.
                        presenter.submit(requirementId);
                        optionPopup.dismiss();
                    }
                });

                distanceSortView = (TextView) popView.findViewById(R.id.distance);
                distanceSortView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(RouteSelectionActivity.this, "609passengerdistancesort");
                        optionPopup.dismiss();
                        // sortType 1: sort by distance
                        sortType =1;
                        // Both sort options only set sortType and start a refresh, so the next
                        // query sends the new sort value.
                        swipeRefreshLayout.autoRefresh();
                    }
                });

                timeSortView = (TextView) popView.findViewById(R.id.time);
                timeSortView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(RouteSelectionActivity.this, "608passengertimesort");
                        optionPopup.dismiss();
                        // sortType 2: sort by time
                        sortType =2;
                        swipeRefreshLayout.autoRefresh();
                    }
                });

                // The right button works as a toggle: a tap closes the popup if it is showing,
                // otherwise it builds and shows a new one.
                if (optionPopup != null && optionPopup.isShowing()) {
                    optionPopup.dismiss();

                } else {

                    optionPopup = new PopupWindow(popView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    optionPopup.update();
                    // An ARGB value whose alpha is zero, so the popup gets a fully transparent
                    // background.
                    ColorDrawable cd = new ColorDrawable(0x000000);
                    optionPopup.setBackgroundDrawable(cd);
                    optionPopup.setOutsideTouchable(true);
                    // Drops the popup below the more icon, offset 30 pixels down.
                    optionPopup.showAsDropDown(toolbar_btn_right, 0, 30);
                }
            }
        });
    }

    @Override
    public void onRouteSelected(int position, Journey route) {
        MobclickAgent.onEvent(this, "608passengerlinedetail");
        // Opens the detail screen for the tapped line and passes the last stored requirement,
        // which is null if no response has carried one yet.
        GuestLineDetailActivity.launch(this, route.getId(),this.requirement);
    }

    @Override
    public PresenterFactory<CarpoolLinePresenter> initPresenterFactory() {
        return new PresenterFactory<CarpoolLinePresenter>() {
            @Override
            public CarpoolLinePresenter create() {
                // This activity is passed for both constructor arguments; it also implements
                // LineView, so results come back through showLine.
                return new CarpoolLinePresenter(RouteSelectionActivity.this,RouteSelectionActivity.this);
            }
        };
    }

    @Override
    public void initLoaderData() {

    }

    @Override
    public void showLine(GetLineResponse data, boolean isLoadMore) {
        // A null response is ignored completely, so the refresh spinner is not stopped in that
        // case.
        if (data == null) return;

        initialLoad = false;
        // A refresh replaces the list and scrolls back to the top, while a load-more keeps the
        // earlier journeys and appends to them.
        if (!isLoadMore) {
            journeys.clear();
            scrollView.scrollTo(0, 0);
        }
        if (data.requirement != null && data.requirement.getId()!=null)
            routeId = data.requirement.getId();

        // 停止刷新
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        // 更新订单详情
        if (data.requirement != null) {
            requirement = data.requirement;
             }
        // 行程列表有数据
        if ((data.lines != null) && (data.lines.size() > 0)) {
            linesContainer.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            journeys.addAll(data.lines);
            adapter.notifyDataSetChanged();
        } else {// 没数据
            // An empty page hides the list container whether or not it was a load-more; the
            // picture shown depends on the tab, the all picture when applyMode is false and the
            // apply picture when it is true.
            linesContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (!applyMode)
                emptyImage.setImageResource(R.drawable.select_pic_bg_all_empty);
            else
                emptyImage.setImageResource(R.drawable.select_pic_bg_apply_empty);
        }
        // The "more" link is shown only when the response has no next cursor, that is, once there
        // are no further pages to load.
        nextId = data.nextid;
        if (data.nextid==null)
        {
            moreButton.setVisibility(View.VISIBLE);}
        else {
            moreButton.setVisibility(View.GONE);
        }


        if (data.requirement != null) {
            requirementId = data.requirement.id;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launch intent must carry extras, because getExtras is dereferenced without a check.
        // The keys read are start, end, startpoi, endpoi, id, time and seat.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_selection);
        initTitleBar();
        scrollView = findViewById(R.id.sc_selection);
        recyclerView = findViewById(R.id.rec_selection);
        dateTimeView = findViewById(R.id.tv_date_time);
        startLocationView = (TextView) findViewById(R.id.tv_start_locations);
        stopLocationView = (TextView) findViewById(R.id.tv_stop_locations);
        seatNumberView = (TextView) findViewById(R.id.tv_number_seat);
        linesContainer = findViewById(R.id.ll_recycleview);
        emptyLayout = findViewById(R.id.rl_emty_value);
        emptyImage = findViewById(R.id.img_selection);
        moreButton = (TextView) findViewById(R.id.tv_more);
        moreButton.setOnClickListener(this);
        moreButton1 = (TextView) findViewById(R.id.tv_more1);
        moreButton1.setOnClickListener(this);
        allTab = findViewById(R.id.tv_all);
        // The all tab is highlighted at start to match applyMode's default of false.
        allTab.setTextColor(Color.parseColor("#53b9f5"));
        allTab.setOnClickListener(this);
        applyTab = (TextView) findViewById(R.id.tv_apply);
        applyTab.setOnClickListener(this);
        // Sets the underline flag on the more link's paint; this replaces any other paint flags
        // the view already had.
        moreButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        extras = getIntent().getExtras();
        startName = extras.getString("start");
        endName = extras.getString("end");
        startPoi = extras.getParcelable("startpoi");
        endPoi = extras.getParcelable("endpoi");
        routeId = extras.getString("id");
        departureTime = extras.getString("time");
        seatCount = extras.getInt("seat");


        dateTimeView.setText(departureTime);
        startLocationView.setText(startName);
        stopLocationView.setText(endName);
        // Seat count followed by a person-count suffix; for example, 3 seats shows as "3人".
        seatNumberView.setText(seatCount + "人");

        adapter = new RouteSelectionAdapter(this, journeys);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        // Starts the first load through the swipe layout once the adapter is attached, so results
        // have a list to land in.
        swipeRefreshLayout.autoRefresh();
    }

    /**
     * Handler named in the style EventBus uses for onEvent subscribers; it closes the screen on
     * ROUTE_SELECT_AUTO_CLOSE and ignores every other event type.
     */
    public void onEvent(JourneyEventType msg) {
        if (JourneyEventType.ROUTE_SELECT_AUTO_CLOSE == msg) {
            finish();
        }
    }

    @Override
    public void onLoadMore() {
        // The early return happens only when nextId is null; an empty-string cursor still goes on
        // to query.
        if(nextId == null &&TextUtils.isEmpty(nextId))
        {
            if(null != swipeRefreshLayout){
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        // Sends the stored cursor and true, where onRefresh sends an empty string and false; the
        // remaining arguments are the same trip fields and current filter and sort.
        presenter.queryLine(startPoi, startName, endPoi, endName, departureTime, seatCount, applyMode,sortType, nextId ,2,routeId,true,initialLoad);
    }

    @Override
    public void onPushEnable(boolean enable) {
    }

    @Override
    public void onRefresh() {
        // Starts over from the first page using the current tab and sort.
        presenter.queryLine(startPoi, startName, endPoi, endName, departureTime, seatCount, applyMode, sortType,   "",2,routeId,false,initialLoad);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tells other screens to refresh, the same as the toolbar back button does, after the
        // default back handling has run.
        EventBus.getDefault().post(JourneyEventType.GUEST_REFRESH);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                // Each tab click recolours both tabs, flips applyMode and refreshes so the list
                // reloads under the new filter.
                applyTab.setTextColor(Color.parseColor("#2a2a2a"));
                allTab.setTextColor(Color.parseColor("#53b9f5"));
                applyMode = false;
                swipeRefreshLayout.autoRefresh();
                break;
            case R.id.tv_apply:
                allTab.setTextColor(Color.parseColor("#2a2a2a"));
                applyTab.setTextColor(Color.parseColor("#53b9f5"));
                applyMode = true;
                swipeRefreshLayout.autoRefresh();
                break;
            case R.id.tv_more:
                // The two more links open the nearby-route screen with the same trip extras as
                // this screen, plus the last requirement under "mRequirement", which may be null.
                Intent intent = new Intent(RouteSelectionActivity.this, NearbyRouteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("start", startName);
                bundle.putString("end", endName);
                bundle.putParcelable("startpoi", startPoi);
                bundle.putParcelable("endpoi", endPoi);
                bundle.putString("time", departureTime);
                bundle.putInt("seat", seatCount);
                bundle.putParcelable("mRequirement", requirement);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_more1:
                Intent i = new Intent(RouteSelectionActivity.this, NearbyRouteActivity.class);
                Bundle bdl = new Bundle();
                bdl.putString("start", startName);
                bdl.putString("end", endName);
                bdl.putParcelable("startpoi", startPoi);
                bdl.putParcelable("endpoi", endPoi);
                bdl.putString("time", departureTime);
                bdl.putInt("seat", seatCount);
                bdl.putParcelable("mRequirement", requirement);
                i.putExtras(bdl);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries the first page again each time the screen comes back into view; on first launch
        // this runs in addition to the load started in onCreate.
        presenter.queryLine(startPoi, startName, endPoi, endName, departureTime, seatCount, applyMode, sortType,   "" ,2,routeId,false,initialLoad);
    }
}
