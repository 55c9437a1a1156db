/*
 * Builds a life-services screen with a grid of service shortcuts and a looping banner carousel
 * filled from a recommend request. onCreateView inflates the layout while rootView is null,
 * findView wires the views, adapters and no-vehicle dialog, and getRecommend then fetches banner
 * data. A successful response goes to RecommendAdapter, which builds one ImageView per banner,
 * adds wrap-around copies and rebuilds the indicator dots; PageChangeListener maps pager positions
 * to dots and jumps off the copies. Grid taps reach onItemClick, which dispatches on the entry's
 * title string. A host activity that implements InteractionListener is told when to collapse or
 * expand its app bar and when to stop its loading indicator.
 */
package com.zalvodex.mobile.home.life;

import life.LifeRecommendApi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.net.PresenterCallback;
import app.support.GlideHelper;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.amap.activity.MapFragmentActivity;
import com.zalvodex.mobile.pritetor.fragments.ArrayBaseAdapter;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.home.BaseMainFragment;
import com.zalvodex.mobile.home.home.entity.RecommendData;
import com.zalvodex.mobile.home.life.model.LifeRecommendResponse;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.tourrecord.TourRecordListActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.utils.ViewUtils;
import com.zalvodex.mobile.vehicleaffairs.VehicleAffairMainActivity;
import com.zalvodex.mobile.vehiclelife.ActivityZoneActivity;
import com.zalvodex.mobile.vehiclelife.BreakRuleQueryActivity;
import com.zalvodex.mobile.vehiclelife.CarValuationActivity;
import com.zalvodex.mobile.vehiclelife.FindDesignateDriverActivity;
import com.zalvodex.mobile.vehiclelife.InHomeServiceActivity;
import com.zalvodex.mobile.vehiclelife.NearbyParkingActivity;
import com.zalvodex.mobile.vehiclelife.OilCardRechargeActivity;
import com.zalvodex.mobile.vehiclelife.ZalvodexInsuracneActivity;
import com.zalvodex.mobile.vehiclelife.ZalvodexMallActivity;
import com.zalvodex.mobile.vehiclelocation.VehicleLocationActivity;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;
import com.zalvodex.mobile.view.CustomMultifunctionalViewPager;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.storage.SessionManager;

public class LifeFragment extends BaseMainFragment implements AdapterView.OnItemClickListener, CustomeSwipeRefreshLayout.OnPullRefreshListener {

    private static final String TAG = "LifeFragment";
    private GridView grv_amfvl_fuctions;
    private CustomMultifunctionalViewPager view_page_recommend;
    private LinearLayout layout_anfi_indicators;
    /**
     * One dot per real banner page, rebuilt by initIndicaterDots and read by setIndicaterIndex; it
     * stays null until the first successful response.
     */
    private ImageView[] indicaterViews;

    /**
     * Created lazily on the first getRecommend call and reused by later pull-to-refresh calls.
     */
    private LifeRecommendApi model;
    /**
     * Created only if null, so findView reuses any existing adapter and its pages.
     */
    private RecommendAdapter recommendAdapter;

    /**
     * Built in findView and shown by isLoginAndMyVehicle when the user is logged in but has no
     * vehicles.
     */
    private LosDialogFragment noVehicleVehicleAffairsDialog;
    private LosDialogFragment noVehicleMoveCarDialog;

    public LifeFragment() {
    }

    public static LifeFragment newInstance() {
        return new LifeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    // Grid entries: key 1 is the title, key 2 the icon resource
    private SparseArray[] contentArray = {
            new SparseArray() {{
                // The key-1 title doubles as the dispatch key in onItemClick, so renaming an entry
                // here means changing the matching case label there as well. Keys 3 and 4, which
                // CarLifeGridAdapter reads as corner badge resources, are set by no entry.
                put(1, "车辆定位");
                put(2, R.mipmap.ic_car_life_car_location);
            }},
            new SparseArray() {{
                put(1, "畅途导航");
                put(2, R.mipmap.ic_car_life_zalvodex_navigation);
            }},
            new SparseArray() {{
                put(1, "电子狗");
                put(2, R.mipmap.edog_luncher);
            }},
            new SparseArray() {{
                put(1, "附近停车");
                put(2, R.mipmap.ic_car_life_nearby_parking);
            }}, new SparseArray() {{
        put(1, "车务管家");
        put(2, R.mipmap.ic_vehicle_life_vehicle_manager);
    }},
            new SparseArray() {{
                put(1, "找代驾");
                put(2, R.mipmap.ic_vehicle_life_designatedriver);
            }},
            new SparseArray() {{
                put(1, "违章查询");
                put(2, R.mipmap.ic_car_life_break_rule_query);
            }},
            new SparseArray() {{
                put(1, "畅途商城");
                put(2, R.mipmap.ic_zalvodex_mall);
            }},
            new SparseArray() {{
                put(1, "畅途保险");
                put(2, R.mipmap.ic_vehicle_life_insurance);
            }},
            new SparseArray() {{
                put(1, "二手车");
                put(2, R.mipmap.ic_life_icon_2car);
            }},
            new SparseArray() {{
                put(1, "活动专区");
                put(2, R.mipmap.ic_vehicle_life_activity_zone);
            }}
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, view wiring and the first request run only while rootView is null. Returning
        // to the fragment with a kept rootView reuses the same view tree and does not refetch.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_life, container, false);
            findView(rootView);
            getRecommend();
        }

        return rootView;
    }

    /**
     * Set in onAttach only when the host context implements the interface; it stays null
     * otherwise.
     */
    private InteractionListener interactionListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InteractionListener) {
            interactionListener = (InteractionListener) context;
        }
    }

    /**
     * Must run before any recommend response arrives, because the callback uses
     * view_page_recommend directly.
     */
    private void findView(View view) {
        grv_amfvl_fuctions = view.findViewById(R.id.grv_amfvl_fuctions);
        view_page_recommend = view.findViewById(R.id.view_page_recommend);
        layout_anfi_indicators = view.findViewById(R.id.layout_anfi_indicators);

        view_page_recommend.setCarousel(true);
        view_page_recommend.setScrollable(true);
        view_page_recommend.addOnPageChangeListener(new PageChangeListener());

        // Collapses the host app bar while a finger is down or moving on the carousel and expands
        // it again on up or cancel. Returning false leaves the event unconsumed so the pager can
        // still handle the swipe.
        view_page_recommend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        interactionListener.setAppBarExpanded(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        interactionListener.setAppBarExpanded(true);
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        if (recommendAdapter == null) {
            recommendAdapter = new RecommendAdapter();
        }
        view_page_recommend.setAdapter(recommendAdapter);

        // The grid is backed directly by contentArray, and taps reach this fragment's onItemClick.
        grv_amfvl_fuctions.setAdapter(new CarLifeGridAdapter(contentArray));
        grv_amfvl_fuctions.setOnItemClickListener(this);

        // The right button opens CarSettingActivity so the user can add a vehicle; the left button
        // has an empty handler.
        noVehicleVehicleAffairsDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                .setMessage("车务管家只针对个人车辆提供服务，您现在还没有个人车辆，是否去添加？")
                .setRightButtonText(getString(R.string.dialog_go_now))
                .setLeftButtonText(getString(R.string.later))
                .setDialogListener(new LosDialogFragment.DialogListener() {
                    @Override
                    public void doPositiveClick() {
                        startActivity(new Intent(getActivity(), CarSettingActivity.class));
                    }

                    @Override
                    public void doNegativeClick() {
                    }
                })
                .build();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only SparseArray items are handled, and the lookup goes through the grid's adapter, so
        // the position indexes contentArray.
        Object item = parent.getAdapter().getItem(position);
        if (item != null && item instanceof SparseArray) {
            SparseArray sp = (SparseArray) item;
            // An entry without a title returns early, so no screen opens and no analytics event is
            // sent.
            if (sp.get(1) == null) {
                return;
            }
            // String switch uses equals, so a title must match its case label exactly to be
            // dispatched.
            switch (sp.get(1).toString()) {
                case "车辆定位":
                    startActivity(new Intent(getActivity(), VehicleLocationActivity.class));
                    MobclickAgent.onEvent(getActivity(), "5carlife2gps");
                    break;
                case "畅途导航":
                    startActivity(new Intent(getActivity(), MapFragmentActivity.class));
                    MobclickAgent.onEvent(getActivity(), "5carlife2dh");
                    break;
                case "畅途商城":
                    // Logged-out users are sent to the login screen. For this entry the analytics
                    // event is recorded only on the logged-in path.
                    if (SessionManager.getInstance().isLogin()) {
                        startActivity(new Intent(getActivity(), ZalvodexMallActivity.class));
                        MobclickAgent.onEvent(getActivity(), "5carlife2buyobd");
                    } else {
                        startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                    }
                    break;
                case "电子狗":
                    // This entry only records its analytics event; no screen is started here.
                    MobclickAgent.onEvent(getActivity(), "5carlife2dog");
                    break;
                case "二手车":
                    startActivity(new Intent(getActivity(), CarValuationActivity.class));
                    MobclickAgent.onEvent(getActivity(), "5oilchongzhi");
                    break;
                case "油卡充值":
                    startActivity(new Intent(getActivity(), OilCardRechargeActivity.class));
                    MobclickAgent.onEvent(getActivity(), "5oilchongzhi");
                    break;
                case "附近停车":
                    startActivity(new Intent(getActivity(), NearbyParkingActivity.class));
                    MobclickAgent.onEvent(getActivity(), "5nearp");
                    break;
                case "车务管家":
                    // The vehicle-affairs screen opens only after the login and vehicle check
                    // passes, but the analytics event below is recorded either way.
                    if (isLoginAndMyVehicle(noVehicleVehicleAffairsDialog, "noCar_VehicleAffairsDialog")) {
                        startActivity(new Intent(getActivity(), VehicleAffairMainActivity.class));
                    }
                    MobclickAgent.onEvent(getActivity(), "5carmoney");
                    break;
                case "维修保养":
                    startActivity(new Intent(getActivity(), InHomeServiceActivity.class));
                    MobclickAgent.onEvent(getActivity(), "5maintenance");
                    break;
                case "违章查询":
                    startActivity(new Intent(getActivity(), BreakRuleQueryActivity.class));
                    MobclickAgent.onEvent(getActivity(), "5violation");
                    break;
                case "找代驾":
                    startActivity(new Intent(getActivity(), FindDesignateDriverActivity.class));
                    MobclickAgent.onEvent(getActivity(), "5finddriver");
                    break;
                case "活动专区":
                    startActivity(new Intent(getActivity(), ActivityZoneActivity.class));
                    MobclickAgent.onEvent(getActivity(), "5carlife2huodong");
                    break;
                case "畅途游":
                    if (SessionManager.getInstance().isLogin()) {
                        startActivity(new Intent(getActivity(), TourRecordListActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                    }
                    MobclickAgent.onEvent(getActivity(), "5carlife2zjy");
                    break;
                case "畅途保险":
                    // Logged-out users go to the login screen, and the event after the branch is
                    // recorded in both cases.
                    if (SessionManager.getInstance().isLogin()) {
                        startActivity(new Intent(getActivity(), ZalvodexInsuracneActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                    }
                    MobclickAgent.onEvent(getActivity(), "5carlief2insurance");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true only when the session is logged in and holds a non-null, non-empty vehicle
     * array. A logged-in user with an empty array sees the given dialog under the given tag, and a
     * logged-out user gets the login screen; both cases return false. Example: logged in with zero
     * vehicles means the dialog is shown and the caller does not start its screen.
     */
    private boolean isLoginAndMyVehicle(@NonNull LosDialogFragment dialog, String tag) {
        if (SessionManager.getInstance().isLogin()) {
            SessionVehicleInfoBean[] vehicleDatas = SessionManager.getInstance().getVehicles();
            if (vehicleDatas != null && vehicleDatas.length > 0) {
                return true;
            }

            dialog.show(getActivity().getSupportFragmentManager(), tag);
        } else {
            startActivity(new Intent(getActivity(), LoginMVPActivity.class));
        }

        return false;
    }


    @Override
    public void onRefresh() {
        getRecommend();
    }

    private void getRecommend() {
        if (model == null) {
            model = new LifeRecommendApi();
        }

        model.getRecommends(new PresenterCallback<LifeRecommendResponse>() {
            @Override
            public void onSucceed(LifeRecommendResponse entityResponse) {
                // A null recommenddata leaves the current pages, dots and position unchanged.
                if (entityResponse.recommenddata != null) {
                    if (recommendAdapter != null) {
                        recommendAdapter.setRecommendData(entityResponse.recommenddata);
                    }

                    // Passes 0 when the fragment is both user-visible and resumed and 1 otherwise,
                    // the same mapping onFragmentVisibleChange uses.
                    view_page_recommend.setLifeCycle(getUserVisibleHint() && isResumed() ? 0 : 1);

                    // Item 1 is the first real banner once wrap copies exist, because index 0
                    // holds the copy of the last one. Example: three banners give pages [copy of
                    // 3, 1, 2, 3, copy of 1], a count of 5, and item 1 is banner 1.
                    view_page_recommend.setCurrentItem(1, false);
                }
            }

            @Override
            public void onFailed(int errCode, ResponseNtspHeader errBean) {
                // Code 200 toasts the error message and code from errBean, or a fixed text if
                // errBean is null. Code 401 shows nothing, and any other code toasts the
                // no-internet string with the code appended.
                switch (errCode) {
                    case 200:
                        ToastUtils.showToast(errBean == null ? "后台返回数据错误 : null" : errBean.getErrmsg() + " : " + errBean.getErrcode());
                        break;
                    case 401:
                        break;
                    default:
                        // A code of -1 with no header also calls onFinish, so the host loading
                        // indicator is cleared for this failure.
                        if (-1 == errCode && errBean == null) {
                            onFinish();
                        }
                        ToastUtils.showToast(getString(R.string.no_internet) + errCode);
                        break;
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Clears the host loading indicator only when a listener exists and the fragment
                // is resumed and user-visible.
                if (null != interactionListener && isResumed() && getUserVisibleHint()) {
                    interactionListener.setLoading(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        LogUtils.log(TAG, "======== onResume ========");
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log(TAG, "======== setUserVisibleHint ======== " + isVisibleToUser);
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

        if (view_page_recommend != null) {
            view_page_recommend.setLifeCycle(isVisible ? 0 : 1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log(TAG, "======== onStop ========");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log(TAG, "======== onDestroy ========");

        // Passes 2, a value distinct from the visible and hidden values used above.
        view_page_recommend.setLifeCycle(2);
    }

    private void initIndicaterDots(int itemCount) {
        // Removes the old dots first so a refresh does not stack new dots after them.
        layout_anfi_indicators.removeAllViews();
        // Callers pass the page count from before the wrap copies are added, so there is one dot
        // per real banner; a count of zero leaves an empty array and no dots.
        indicaterViews = new ImageView[itemCount];
        for (int i = 0; i < itemCount; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.selector_viewpager_indicator_circle_white);
            // The dots start disabled and only the first is enabled. setIndicaterIndex later moves
            // the enabled state, which the selector drawable uses to choose how each dot looks.
            imageView.setEnabled(false);
            imageView.setPadding(10, 5, 10, 5);
            indicaterViews[i] = imageView;
            indicaterViews[i].setTag(i);

            layout_anfi_indicators.addView(imageView);
        }

        if (indicaterViews.length > 0) {
            indicaterViews[0].setEnabled(true);
        }
    }

    /**
     * Pages are ImageViews kept in pageViews, and getCount includes any wrap-around copies.
     */
    public class RecommendAdapter extends PagerAdapter {

        public List<ImageView> pageViews = new ArrayList<>();
        /**
         * Set to the page count on every notify. getItemPosition then returns POSITION_NONE that
         * many times, so ViewPager drops every current page and instantiates each one again from
         * the new pageViews.
         */
        public int pendingNotifyCount = 0;

        /**
         * Null or empty data keeps the old pages, but notifyDataSetChanged still runs. Items with
         * no image URL are skipped, and only items with a link URL get a click handler that opens
         * the web page.
         */
        public void setRecommendData(RecommendData[] data) {
            if (data != null && data.length > 0) {
                pageViews.clear();
                for (final RecommendData item : data) {
                    if (item != null && !TextUtils.isEmpty(item.imageurl)) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        GlideHelper.with(getContext())
                                .load(item.imageurl)
                                .into(imageView);

                        if (!TextUtils.isEmpty(item.linkurl)) {
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebH5Activity.startWebH5Page(getContext(), "畅途推荐", true, item.linkurl, true);
                                }
                            });
                        }

                        pageViews.add(imageView);
                    }
                }
                // Called before the copies below are added, so the dot count equals the number of
                // real pages kept.
                initIndicaterDots(pageViews.size());

                // For looping, append a copy of the first page and prepend a copy of the last one
                if (data.length > 1) {
                    if (data[0] != null && !TextUtils.isEmpty(data[0].imageurl)) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        GlideHelper.with(getContext())
                                .load(data[0].imageurl)
                                .into(imageView);

                        pageViews.add(imageView);
                    }

                    if (data[data.length - 1] != null && !TextUtils.isEmpty(data[data.length - 1].imageurl)) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        GlideHelper.with(getContext())
                                .load(data[data.length - 1].imageurl)
                                .into(imageView);

                        // Inserting at index 0 shifts every real page by one. That is why
                        // onPageSelected subtracts 1 and getRecommend starts at item 1.
                        pageViews.add(0, imageView);
                    }
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager; it stays in pageViews and is added again
            // if that position is instantiated later.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Force the pager to rebuild every page after a data change
            if (pendingNotifyCount > 0) {
                pendingNotifyCount--;
                return POSITION_NONE;
            }

            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each cached view is added back when its position is instantiated, so no page view is
            // created here.
            container.addView(pageViews.get(position));

            return pageViews.get(position);
        }

        @Override
        public void notifyDataSetChanged() {
            // Must be set before calling super, because super makes the pager query
            // getItemPosition for each existing page.
            pendingNotifyCount = getCount();
            super.notifyDataSetChanged();
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last selected pager position, read once scrolling settles.
         */
        public int pageIndex;

        public PageChangeListener() {
        }

        /**
         * Waits for the idle state so the jump happens after the swipe animation ends, and passes
         * false so the switch is not animated. Example with count 5: settling on 4, the copy of
         * banner 1, jumps to 1; settling on 0, the copy of banner 3, jumps to 3, which is count -
         * 2.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // When settled on a looping copy page, jump to the matching real page
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (pageIndex == view_page_recommend.getAdapter().getCount() - 1) {
                    view_page_recommend.setCurrentItem(1, false);
                }

                if (pageIndex == 0) {
                    view_page_recommend.setCurrentItem(view_page_recommend.getAdapter().getCount() - 2, false);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Subtracting 1 turns a pager position into a dot index. Example with count 5 and
            // three dots: position 4 gives index 3, which setIndicaterIndex ignores, and the jump
            // to 1 then selects dot 0. Position 0 briefly lights dot 0 until the jump to 3 selects
            // dot 2.
            pageIndex = position;

            if (position == 0) {
                setIndicaterIndex(position);
            } else {
                setIndicaterIndex(position - 1);
            }
        }

    }

    private void setIndicaterIndex(int index) {
        // Out-of-range indexes, including those from the copy pages, and calls made before any
        // dots exist leave the dots unchanged.
        if (index < 0 || indicaterViews == null || index > indicaterViews.length - 1) {
            return;
        }
        // Exactly one dot ends up enabled, the one at index.
        for (int i = 0; i < indicaterViews.length; i++) {
            if (i == index) {
                indicaterViews[i].setEnabled(true);
            } else {
                indicaterViews[i].setEnabled(false);
            }
        }
    }

    /**
     * Renders each contentArray entry as an item_car_life cell, with key 1 as the label, key 2 as
     * the icon above it, and keys 3 and 4 as optional corner badges.
     */
    public class CarLifeGridAdapter extends ArrayBaseAdapter<SparseArray> {

        public CarLifeGridAdapter(SparseArray[] entities) {
            super(entities);
        }

        @Override
        public View buildView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused and only inflated when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_car_life, parent, false);
            }

            SparseArray item = getItem(position);
            // A null entry returns the cell as inflated or recycled, without binding.
            if (item == null) {
                return convertView;
            }

            TextView txt_icl_name = (TextView) ViewUtils.getCachedView(convertView, R.id.txt_icl_name);
            ImageView ic_top_left_icon = (ImageView) ViewUtils.getCachedView(convertView, R.id.ic_top_left_icon);
            ImageView ic_top_right_icon = (ImageView) ViewUtils.getCachedView(convertView, R.id.ic_top_right_icon);

            if (item.get(1) != null) {
                txt_icl_name.setText(item.get(1).toString());
            }

            if (item.get(2) != null) {
                // The boxed resource id under key 2 is unboxed and set as the top compound
                // drawable of the label.
                txt_icl_name.setCompoundDrawablesWithIntrinsicBounds(0, (int) item.get(2), 0, 0);
            }

            if (item.get(3) != null) {
                ic_top_left_icon.setBackgroundResource((int) item.get(3));
            }

            if (item.get(4) != null) {
                ic_top_right_icon.setBackgroundResource((int) item.get(4));
            }

            return convertView;
        }
    }

    /**
     * Implemented by the host activity. setLoading(false) comes from the recommend callback's
     * onFinish, and setAppBarExpanded comes from touches on the carousel.
     */
    public interface InteractionListener {
        void setLoading(boolean loading);

        void setAppBarExpanded(boolean expand);
    }
}
