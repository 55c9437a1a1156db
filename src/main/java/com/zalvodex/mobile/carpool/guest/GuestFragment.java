/*
 * Passenger home tab. One presenter response fills three sections here: current orders, waiting
 * ride requirements and nearby routes, with an empty panel when none has rows. onCreateView binds
 * the views and runs initLocation, which checks GPS first, then location permission, then starts
 * the location helper. If GPS is off, a dialog opens the system location settings under
 * GPS_SETTING, and onActivityResult tries again once GPS is on. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy. Between those, it takes start-location
 * updates, the red-dot refresh for the last opened order, and logout. It also posts CLOSEREFRESH
 * itself whenever loading ends.
 */
package com.zalvodex.mobile.carpool.guest;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.CarpoolCommonLineActivity;
import com.zalvodex.mobile.carpool.FullyLinearLayoutManager;
import com.zalvodex.mobile.carpool.TravelFragment;
import com.zalvodex.mobile.carpool.driver.SeacherRouteActivity;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.carpool.entity.Requirement;
import com.zalvodex.mobile.carpool.guest.adapter.GuestAdapter;
import com.zalvodex.mobile.carpool.guest.adapter.GuestOderAdapter;
import com.zalvodex.mobile.carpool.guest.adapter.NearbyRouteAdapter;
import com.zalvodex.mobile.carpool.response.GuestMainDataResponse;
import com.zalvodex.mobile.event.CarpoolLocationEvent;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.home.BaseMainFragment;
import com.zalvodex.mobile.utils.PermissionUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import app.event.JourneyEventType;

import app.carpool.presenter2.GuestMainView;
import app.carpool.presenter2.GuestMainPresenter;

/**
 * 乘客主页
 */

public class GuestFragment extends BaseMainFragment implements CustomeSwipeRefreshLayout.OnPullRefreshListener, View.OnClickListener, GuestMainView,
        LocationHelper.LocationCallback, GuestAdapter.OnRequirementClickListener, GuestOderAdapter.OnOrderClickListener, NearbyRouteAdapter.NearbyClickListener {
    private int onClickPosition;
    private Order onClickOrder;
    private RelativeLayout mRl_empty;

    /**
     * Request code for the system location settings screen; onActivityResult matches it to retry
     * locating.
     */
    public static final int GPS_SETTING = 10;
    private View mView;
    private RecyclerView mRecyclerView;
    private RecyclerView nearby_recyclerView;
    private GuestAdapter mGuestAdapter;
    private NearbyRouteAdapter mNearbyRouteAdapter;
    private CustomeSwipeRefreshLayout mCustomeSwipeRefreshLayout;
    private NestedScrollView mScrollView;
    private TextView mTvNick;
    private ImageView mDriverHeader;
    private TextView mTvCarType;
    private TextView mTvOderStatue;

    private TextView mTvStartLocation;
    private TextView mOderTime;

    private TextView mTvStopLocation;
    private LinearLayout mLlOrder;
    private LinearLayout mLlConsent;
    private LinearLayout mLlWaitConsent;

    private RecyclerView guest_oderview;
    private GuestOderAdapter mGuestOderAdapter;

    /**
     * Given to the requirement adapter at construction; showGuestMainData clears and refills this
     * same list and then notifies the adapter. mOderList and mJourneyList are handled the same way
     * with their adapters.
     */
    private List<Requirement> mList = new ArrayList<>();
    private List<Order> mOderList = new ArrayList<>();
    /**
     * Created on the first startLocation and reused afterwards; stopped in onDestroy.
     */
    private LocationHelper mZalvodexAmapLocationManager;

    private TextView mStartLocation;
    /**
     * Bound to the tv_stop_location view; a tap on it opens the destination search.
     */
    private TextView Tv_Start_Location;
    /**
     * Null until the first location fix or CarpoolLocationEvent, so the destination search can
     * receive a null start point.
     */
    private Coordinate mCoordinate;

    private GuestMainPresenter presenter;
    /**
     * Optional; when set, it gets the vehicle, driving and id-card states from every non-null
     * main-data response.
     */
    private TravelFragment.CarpoolAuthListener driverAuthenticationStateListener;

    private RelativeLayout layout_nearbyRoute;
    private Button btn_nearby_more;
    private List<Journey> mJourneyList = new ArrayList<>();

    public static GuestFragment newInstance() {
        GuestFragment fragment = new GuestFragment();
        return fragment;
    }

    @Override
    public void NearbyClick(int position, Journey lineS) {
        // Logs the analytics event, then lets the presenter open the detail of the tapped route by
        // its id.
        MobclickAgent.onEvent(getContext(), "615Detailsofnearbyrouteroutes");
        presenter.openLineDetail(lineS.getId());
    }

    @Override
    public void RequestFailShow() {
        //关闭刷新
        EventBus.getDefault().post(JourneyEventType.ClOSEREFRESH);
        mRl_empty.setVisibility(View.VISIBLE);
        mLlWaitConsent.setVisibility(View.GONE);
        mLlConsent.setVisibility(View.GONE);
    }

    @Override
    public void viewClick(int pos, Order order) {
        // The clicked position and order are kept for the GUEST_REFRESH_RED event sent after the
        // detail screen. The read flag is set on the clicked order object itself when that event
        // arrives.
        onClickPosition = pos;
        onClickOrder = order;
        GuestOrderDetailActivity.open(getActivity(), order.getOrderdetail().id);
    }

    @Override
    public void viewClick(int pos, Requirement requirement) {
        // Copies the tapped requirement's start, end, points, time, seat count and id into the
        // extras that RouteSelectionActivity reads.
        Intent intent = new Intent(getActivity(), RouteSelectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("start", requirement.getStartdesc());
        bundle.putParcelable("startpoi", requirement.getStart());
        bundle.putString("end", requirement.getEnddesc());
        bundle.putParcelable("endpoi", requirement.getEnd());
        bundle.putString("time", requirement.getTime());
        bundle.putInt("seat", requirement.getNumbers());
        bundle.putString("id", requirement.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh only asks the presenter to locate again; it does not reload data
        // from here.
        presenter.startLocating();
    }

    public void setOnDriverAuthenticationStateListener(TravelFragment.CarpoolAuthListener driverAuthenticationStateListener) {
        this.driverAuthenticationStateListener = driverAuthenticationStateListener;
    }

    /**
     * Each list turns off nested scrolling so the outer NestedScrollView does all the scrolling.
     * The order and requirement lists use FullyLinearLayoutManager and so sit inside that scroll
     * view.
     */
    private void initView(View view) {
        mLlConsent = view.findViewById(R.id.ll_consent);
        mLlWaitConsent = view.findViewById(R.id.ll_waitconsent);

        Tv_Start_Location = view.findViewById(R.id.tv_stop_location);
        mRl_empty = view.findViewById(R.id.rl_enpty);

        mStartLocation = view.findViewById(R.id.tv_start_location);
        mStartLocation.setOnClickListener(this);
        Tv_Start_Location.setOnClickListener(this);

        mRecyclerView = view.findViewById(R.id.guest_recyclerView);
        mScrollView = view.findViewById(R.id.sl_travel);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);//解决卡顿

        mGuestAdapter = new GuestAdapter(getContext(), mList);
        mGuestAdapter.setOnRequirementClickListener(this);
        mRecyclerView.setAdapter(mGuestAdapter);
        //订单
        guest_oderview = view.findViewById(R.id.guest_oderview);

        guest_oderview.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        guest_oderview.setHasFixedSize(true);
        guest_oderview.setNestedScrollingEnabled(false);//解决卡顿

        mGuestOderAdapter = new GuestOderAdapter(getActivity(), mOderList);
        mGuestOderAdapter.setOnOrderClickListener(this);
        guest_oderview.setAdapter(mGuestOderAdapter);

        nearby_recyclerView = view.findViewById(R.id.nearby_recyclerView);
        nearby_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        nearby_recyclerView.setHasFixedSize(true);
        nearby_recyclerView.setNestedScrollingEnabled(false);//解决卡顿

        mNearbyRouteAdapter = new NearbyRouteAdapter(getActivity(), mJourneyList);
        mNearbyRouteAdapter.setClickListener(this);
        nearby_recyclerView.setAdapter(mNearbyRouteAdapter);

        layout_nearbyRoute = view.findViewById(R.id.layout_nearbyRoute);
        btn_nearby_more = view.findViewById(R.id.btn_nearby_more);
        btn_nearby_more.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Picks the action by the tapped view's id; ids with no branch do nothing.
        int id = view.getId();
        if (id == R.id.tv_stop_location) {//地点查询
            Intent intent = new Intent(getActivity(), SeacherRouteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("start", mStartLocation.getText().toString());
            // mCoordinate is null if no location has arrived yet.
            bundle.putParcelable("startpoi", mCoordinate);
            bundle.putString("type", "1");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.img_commom) {//常用线路
            startActivity(new Intent(getActivity(), CarpoolCommonLineActivity.class));
        } else if (id == R.id.tv_start_location) {//起点搜索
            Intent intent = new Intent(getActivity(), SeacherRouteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("location", "startlocation");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.btn_nearby_more) {
            MobclickAgent.onEvent(getContext(), "615Therearemoreroutesnearby");
            startActivity(new Intent(getActivity(), LocationNearbyRouteActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists, so its callbacks must not arrive before
        // onCreateView has bound the views.
        presenter = new GuestMainPresenter(getActivity(), this);
        // Every registration must be matched by the unregister in onDestroy, or EventBus keeps a
        // reference to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_guest, container, false);
        initView(mView);
        // Runs on every view creation, so the location checks and any GPS dialog repeat each time
        // the view is rebuilt.
        initLocation();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Locating stops before the fragment leaves the bus, so no late location callback reaches
        // a destroyed fragment.
        stopLocation();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries only when the user comes back from settings with GPS on; if it is still off, the
        // dialog is not shown again here.
        if (requestCode == GPS_SETTING && isGPSEnabled()) {
            initLocation();
        }
    }

    /**
     * 初始化高德定位
     */
    private void initLocation() {
        // The order matters: the GPS dialog comes first, and the permission is checked or
        // requested only when GPS is on.
        if (!isGPSEnabled()) {
            showOpenGpsDialog();
        } else if (PermissionUtils.hasPermission(getActivity())) {
            startLocation();
        } else {
            PermissionUtils.requestPermission(getActivity());
        }
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // start() is called on every call, including on a helper that was already running.
        if (mZalvodexAmapLocationManager == null) {
            mZalvodexAmapLocationManager = new LocationHelper(getActivity(), this);
        }
        mZalvodexAmapLocationManager.start();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (mZalvodexAmapLocationManager != null) {
            mZalvodexAmapLocationManager.stop();
        }
    }

    private LosDialogFragment dialogGPS = null;

    private void showOpenGpsDialog() {
        // The dialog is built once and reused on later calls.
        if (dialogGPS == null) {
            dialogGPS = new LosDialogFragment.Builder()
                    .setMessage(this.getString(R.string.please_open_gps))
                    .setListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            // 跳转到手机原生设置页面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // It is started from the fragment so the result comes back to this
                            // fragment's onActivityResult with GPS_SETTING.
                            startActivityForResult(intent, GPS_SETTING);
                        }

                        @Override
                        public void doNegativeClick() {

                        }
                    })
                    .build();
        }

        // Skips show() while the dialog is already attached, so repeated calls cannot stack two
        // copies.
        if (!dialogGPS.isAdded()) {
            dialogGPS.show(getActivity().getSupportFragmentManager(), "GPS_Dialog");
        }
    }

    /**
     * 判断GPS是否开启
     *
     * @return true, enable, else false
     */
    public boolean isGPSEnabled() {
        // Needs an attached activity; getActivity() is null once the fragment is detached.
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enabled;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The address fills the start field, and the coordinates are kept as strings; a latitude
        // of 30.5 becomes "30.5".
        mStartLocation.setText(location.getAddress());
        mCoordinate = new Coordinate();
        mCoordinate.lat = location.getLatitude() + "";
        mCoordinate.lon = location.getLongitude() + "";
    }

    @Override
    public void showGuestMainData(GuestMainDataResponse response) {
        //数据加载完成，关闭刷新
        EventBus.getDefault().post(JourneyEventType.ClOSEREFRESH);
        //数据回调
        if (driverAuthenticationStateListener != null && response != null) {
            // Auth states are passed on even when the response has no orders, requirements or
            // lines.
            driverAuthenticationStateListener.onAuthStateChanged(response.vehiclestate, response.drivingstate, response.idcardstate);
        }
        //判断是否有订单、行程
        if (response == null || (response.orders == null && response.requirements == null && response.lines == null)) {
            //都没有则显示空页面
            mRl_empty.setVisibility(View.VISIBLE);
            mLlWaitConsent.setVisibility(View.GONE);
            mLlConsent.setVisibility(View.GONE);
            // Returns before the lists are touched, so this path keeps the previous rows in the
            // adapters.
            return;
        }
        //刷新订单接口数据
        if (response.orders == null || response.orders.size() == 0) {
            // Each section is cleared when its part of the response is null or empty, so rows from
            // an earlier load do not remain.
            mOderList.clear();
            mGuestOderAdapter.notifyDataSetChanged();
            mLlConsent.setVisibility(View.GONE);
        } else {
            mOderList.clear();
            mOderList.addAll(response.orders);
            mGuestOderAdapter.notifyDataSetChanged();
            mLlConsent.setVisibility(View.VISIBLE);
            // A section with rows hides the empty panel, but a section without rows never shows it
            // again; the check after the three sections does that.
            mRl_empty.setVisibility(View.GONE);
        }
        //刷新乘车接口数据
        if (response.requirements == null || response.requirements.size() <= 0) {
            mList.clear();
            mGuestAdapter.notifyDataSetChanged();
            mLlWaitConsent.setVisibility(View.GONE);
        } else {
            mList.clear();
            mList.addAll(response.requirements);
            mGuestAdapter.notifyDataSetChanged();
            mLlWaitConsent.setVisibility(View.VISIBLE);
            mRl_empty.setVisibility(View.GONE);
        }
        //刷新附近线路数据
        if (response.lines == null || response.lines.size() <= 0) {
            mJourneyList.clear();
            mNearbyRouteAdapter.notifyDataSetChanged();
            layout_nearbyRoute.setVisibility(View.GONE);
        } else {
            mRl_empty.setVisibility(View.GONE);
            mJourneyList.clear();
            mJourneyList.addAll(response.lines);
            mNearbyRouteAdapter.notifyDataSetChanged();
            layout_nearbyRoute.setVisibility(View.VISIBLE);
        }
        // Covers responses whose lists are non-null but empty. For example, orders, requirements
        // and lines all of size 0 pass the early return and each section is hidden, so the panel
        // is shown here.
        if (mOderList.isEmpty() && mList.isEmpty() && mJourneyList.isEmpty()) {
            mRl_empty.setVisibility(View.VISIBLE);
        }
        // Returns the scroll view to the top after each load.
        mScrollView.scrollTo(0, 0);
    }

    /**
     * greenrobot EventBus finds this method by its name and parameter type and runs it on the
     * posting thread. The start field and the coordinate both take the chosen location.
     */
    public void onEvent(CarpoolLocationEvent event) {
        mStartLocation.setText(event.getStart());
        mCoordinate = event.getCoordinate();
    }

    //红点显示
    public void onEvent(JourneyEventType event) {
        // Only GUEST_REFRESH_RED is handled here; the CLOSEREFRESH posted by this fragment is
        // ignored. The adapter is notified only when the flag actually changes from unread to
        // read.
        if (event == JourneyEventType.GUEST_REFRESH_RED) {
            if (onClickOrder != null) {
                if (!onClickOrder.getOrderdetail().isIsreadchange()) {
                    onClickOrder.getOrderdetail().setIsreadchange(true);
                    mGuestOderAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //监听退出登录
    public void onEvent(LogoutEvent logoutEvent) {
        // Logout shows the empty panel and hides the order and requirement sections. It does not
        // clear the lists or hide the nearby-route section.
        mRl_empty.setVisibility(View.VISIBLE);
        mLlWaitConsent.setVisibility(View.GONE);
        mLlConsent.setVisibility(View.GONE);
    }

}
