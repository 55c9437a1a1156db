/*
 * Shows a driving-score analysis, either for the current vehicle on the home page or for one trip
 * chosen by trip id or by a response passed in. The factories put arguments in place, onCreate
 * reads them, and onCreateView inflates the layout once, caches it and fills in placeholders.
 * onViewCreated then either requests data through initData or installs a response passed in. Each
 * result goes through installedDataView, which either resets to placeholders or fills the score
 * widgets through initSorceData, builds the share arguments and swaps in six child analysis
 * fragments. Login, logout and vehicle-switch events clear the trip state and set mIsResetData, so
 * the next initData restores the placeholders before it requests again.
 */
package com.zalvodex.mobile.analysis.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.entity.AnalysisEnum;
import com.zalvodex.mobile.analysis.view.DrivingScoreView;
import com.zalvodex.mobile.api.response.TripAnalysisResponse;
import com.zalvodex.mobile.pritetor.TripReportRankingActivity;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.event.LoginEvent;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.event.SwitchVehiclesEvent;
import com.zalvodex.mobile.home.fragments.HomeRefreshPagerBaseFragment;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.TitledIcon;
import com.zalvodex.mobile.view.shared.ShareDialog;

import api.TripApi;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import app.network.ApiResponseListener;
import app.storage.SessionManager;
import bundle.ShareBuilder;
import bundle.ShareDialogUpdateException;

/**
 * 智能分析(重构) 可以用来展示车本身和 最近一次行程的分数(但不能同时展示)
 */
public class RefactoringAnalysisFragment extends HomeRefreshPagerBaseFragment implements View.OnTouchListener, TitledIcon {

    /**
     * Log tag for every LogUtils call in this fragment.
     */
    public static final String TAG = "RefactoringAnalysis";

    private PullToRefreshScrollView mPullToRefreshScrollView;
    private TripAnalysisResponse mTripAnalysisResponse;
    private DrivingScoreView mDrivingScoreView;
    private TextView mTxtStarDriver;
    private RatingBar mRatingBar;
    private ProgressBar mProcessBarGreen;
    private ProgressBar mProcessBarSafe;
    private TextView mTxtGreenSorce;
    private TextView mTxtSafeSorce;
    private TextView mTxtDistance;
    private TextView mTxtDate;
    private TextView mTxtPay;
    private ImageButton mImgBtnShare;
    private GestureDetector mGestureDetector;
    /**
     * Created in installedDataView once real data arrives, and updated or replaced on each later
     * result; the share button shows it.
     */
    private ShareDialog shareDialog;

    /**
     * Cached root view, so onCreateView inflates and initialises the widgets at most once per
     * fragment instance.
     */
    private View mView;

    /**
     * 是否是首页的显示
     */
    private boolean mIsIndex = true;
    /**
     * Start time of the shown result; set by initSorceData, cleared when data is missing or on
     * login, logout or vehicle switch, and read through getStartTime.
     */
    private String mStartTime;
    /**
     * Trip id used for the request when not on the home page and for the share parameters; a
     * result carrying track analysis replaces it.
     */
    private String mRtripid;
    public static final String ARG_RTRIPID = "rtripid";
    public static final String ARG_INDEX = "index";
    public static final String ARG_VEHICLEID = "vehicleid";
    /**
     * Read with getInt, so enterFlag is 0 when this key is missing; 1 and 2 change the request
     * flag, the hints and the share checks.
     */
    public static final String ARG_ENTER = "enter";
    public static final String ARG_EVENTID = "eventid";
    private String vehicleid;
    private String mStar; //驾驶星级
    private String mDistance;//行程里程
    private int obdtime;
    private String mDuration;//行程时长
    private String mFuelbills;//行程燃油费
    /**
     * Value 1 sends false as the request's first argument and bypasses the
     * SessionManager.needsVehicleSelection checks; value 2 clears the no-data hint and shows a
     * not-found toast for empty results.
     */
    private int enterFlag;
    private boolean isHaveData = false;

    /**
     * An empty or null id sets no arguments, so onCreate skips its setup and the fragment acts as
     * the home-page view with mIsIndex still true.
     */
    public static RefactoringAnalysisFragment newInstance(String rtripid) {
        RefactoringAnalysisFragment fragment = new RefactoringAnalysisFragment();
        if (!TextUtils.isEmpty(rtripid)) {
            Bundle args = new Bundle();
            args.putString(ARG_RTRIPID, rtripid);
            args.putBoolean(ARG_INDEX, false);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static final String ARG_RESPONSE = "TripAnalysisResponse";

    /**
     * A null response also leaves the arguments unset; otherwise the parcelled response is shown
     * without a request, because onViewCreated installs it directly.
     */
    public static RefactoringAnalysisFragment newInstance(TripAnalysisResponse response) {
        RefactoringAnalysisFragment fragment = new RefactoringAnalysisFragment();
        if (response != null) {
            Bundle args = new Bundle();
            args.putParcelable(ARG_RESPONSE, response);
            args.putBoolean(ARG_INDEX, false);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default and beginRefresh is not called here.
        if (getArguments() != null) {
            mRtripid = getArguments().getString(ARG_RTRIPID);
            // ARG_INDEX defaults to true, so arguments from a caller that omits it still mean
            // home-page mode.
            mIsIndex = getArguments().getBoolean(ARG_INDEX, true);
            vehicleid = getArguments().getString(ARG_VEHICLEID);
            enterFlag = getArguments().getInt(ARG_ENTER);

            TripAnalysisResponse response = getArguments().getParcelable(ARG_RESPONSE);
            if (response != null) {
                mTripAnalysisResponse = response;
            }
            beginRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_drivinganalysis_refactoring, container, false);
            initView(mView);
            initListener();

            initDefaultData();
        }

        // The cached view may still be attached to the container of an earlier view; Android
        // throws if a view that has a parent is returned and added again, so it is detached first.
        ViewGroup parentViewGroup = (ViewGroup) mView.getParent();
        if (parentViewGroup != null)
            parentViewGroup.removeView(mView);

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 如果不是首页显示的 ACT, 要请求数据
        if (!mIsIndex && mTripAnalysisResponse == null) {
            initData();
        } else if (mTripAnalysisResponse != null) {
            installedDataView(mTripAnalysisResponse);
        }
    }

    private void initView(View view) {
        mPullToRefreshScrollView = view.findViewById(R.id.pulltorefresh_scrollview);

        // Trip views disable pull-to-refresh; scrolling stays allowed during a refresh in both
        // modes.
        if (!mIsIndex) { //非首页时，禁止下拉刷新
            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        mPullToRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        mDrivingScoreView = view.findViewById(R.id.driving_scoreview);
        mTxtStarDriver = view.findViewById(R.id.txt_star_driver);
        mRatingBar = view.findViewById(R.id.rating_bar_divinganaly);
        mProcessBarGreen = view.findViewById(R.id.process_bar_green);
        mProcessBarSafe = view.findViewById(R.id.process_bar_safe);
        mTxtGreenSorce = view.findViewById(R.id.txt_green_sorce);
        mTxtSafeSorce = view.findViewById(R.id.txt_safe_sorce);

        mTxtDistance = view.findViewById(R.id.txt_distance);
        mTxtDate = view.findViewById(R.id.txt_date);
        mTxtPay = view.findViewById(R.id.txt_pay);
        mImgBtnShare = view.findViewById(R.id.img_share);
    }

    private void initListener() {
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // The pull gesture runs the base class's refresh hooks around initData; the arrow
                // is hidden later by stopLoadingDelayed, 500 ms after loading stops.
                LogUtils.log(TAG, "relatedRefresh start");
                relatedRefresh();
                initData();
                endRefresh();
            }
        });
        // Every touch on the score view goes to the gesture detector, which is created just below
        // and is therefore in place before any touch arrives.
        mDrivingScoreView.setOnTouchListener(this);

        mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap opens the ranking screen only if it lands inside the score circle;
                // a null circle rect ignores the tap.
                if (mDrivingScoreView != null && mDrivingScoreView.getCircleRect() != null &&
                        mDrivingScoreView.getCircleRect().contains((int) e.getX(), (int) e.getY())) {
                    startActivity(new Intent(getActivity(), TripReportRankingActivity.class));
                }
                return super.onSingleTapUp(e);
            }
        });
        mImgBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When a vehicle must still be selected, sharing is refused unless enterFlag is 1.
                if (SessionManager.needsVehicleSelection && enterFlag != 1) {
                    ToastUtils.showToast(getActivity().getString(R.string.driving_analysis_simulationnodata));
                    return;
                }

                // Sharing needs a trip id, a loaded response and a star value other than -1, which
                // marks a missing score; otherwise a no-data toast is shown.
                if ((TextUtils.isEmpty(mRtripid) || mTripAnalysisResponse == null || mTripAnalysisResponse.getStar() == -1)) {
                    ToastUtils.showToast(getActivity().getString(R.string.driving_analysis_sharenodata));
                } else {
                    // Guards against showing the same dialog twice when the button is tapped
                    // quickly.
                    if (!shareDialog.isVisible()) {
                        shareDialog.show(getFragmentManager(), "RefactoringAnalysisFragment");
                    }
                }
            }
        });
    }

    /**
     * Share arguments from the last installed result, applied to shareDialog.
     */
    private Bundle build;
    /**
     * Puts the scroll view into refreshing state; posted with a delay by onRefresh.
     */
    private Runnable runnableRef = new Runnable() {
        @Override
        public void run() {
            LogUtils.log(TAG, "runnableRef run start");
            mPullToRefreshScrollView.setRefreshing(true);
        }
    };

    @Override
    public void onRefresh() {
        // Can run before onCreateView has built the scroll view, in which case nothing is
        // scheduled.
        if (mPullToRefreshScrollView == null) {
            return;
        }
        // Any running refresh is completed and a pending post removed first, so repeated calls
        // leave exactly one scheduled runnable; the delay is 1000 ms on the first run and 500 ms
        // after.
        mPullToRefreshScrollView.onRefreshComplete();
        mPullToRefreshScrollView.removeCallbacks(runnableRef);
        mPullToRefreshScrollView.postDelayed(runnableRef, isFirstRun ? 1000 : 500);
    }

    @Override
    public void onEvent(LoginEvent event) {
        // Forget the previous account's trip and flag a reset, so the next initData shows
        // placeholders before requesting.
        mRtripid = null;
        mStartTime = null;
        mIsResetData = true;
        mTripAnalysisResponse = null;
        super.onEvent(event);
    }

    @Override
    public void onEvent(LogoutEvent event) {
        // Same reset as on login, so no trip of the signed-out user remains shown or shareable.
        mRtripid = null;
        mStartTime = null;
        mIsResetData = true;
        mTripAnalysisResponse = null;
        super.onEvent(event);
    }

    @Override
    public void onEvent(SwitchVehiclesEvent event) {
        // A different vehicle invalidates the held trip id and result; the reset flag restores the
        // placeholders.
        mRtripid = null;
        mStartTime = null;
        mIsResetData = true;
        mTripAnalysisResponse = null;
        super.onEvent(event);
    }

    @Override
    public void initData() {
        LogUtils.log(TAG, "initData start");
        // The home page always asks for the latest data with a null trip id; a trip view sends its
        // own id.
        String rtripid = !mIsIndex ? mRtripid : null;
        // The flag is cleared after one use, so placeholders are restored once per login, logout
        // or vehicle switch, not on every refresh.
        if (this.mIsResetData) {
            initDefaultData();
            this.mIsResetData = false;
        }

        // enterFlag 1 sends false as the first argument and every other value sends true;
        // vehicleid may be null.
        TripApi.getTripAnalysis(enterFlag != 1, vehicleid, rtripid, new ApiResponseListener<TripAnalysisResponse>(getActivity(), this) {
            @Override
            public void stopLoadingDelayed(int requestId) {
                // The pull arrow is hidden 500 ms after the base class stops loading, so it does
                // not vanish abruptly.
                super.stopLoadingDelayed(requestId);
                //延时隐藏刷新小箭头
                mPullToRefreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshScrollView.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void showLoading(int requestId) {
                super.showLoading(requestId);
                // Clearing the response while loading makes the share button report no data until
                // the new result arrives.
                mTripAnalysisResponse = null;
            }

            @Override
            public void onRefresh(int requestId) {
                // A retry re-requests only for a trip view; the home page relies on
                // pull-to-refresh instead.
                if (!mIsIndex) {
                    initData();
                }
            }

            @Override
            public void onDataReceived(int requestId, TripAnalysisResponse data) {
                installedDataView(data);
            }
        }, this);
    }

    /**
     * Set by the login, logout and vehicle-switch handlers and consumed by initData.
     */
    private boolean mIsResetData = false;

    /**
     * Later assignments override earlier ones: e.g. on the home page with a device-equipped
     * current vehicle and no pending selection, the hint ends as nodatadohint, but enterFlag 2
     * then clears it; with no current vehicle it stays empty.
     */
    private void initDefaultData() {
        mTxtStarDriver.setText(getString(R.string.driving_analysis_defstarleval));

        mRatingBar.setRating(0f);
        mProcessBarGreen.setProgress(0);
        mProcessBarSafe.setProgress(0);

        mTxtDistance.setText(getString(R.string.driving_analysis_def_defdistance));
        mTxtDate.setText(getString(R.string.driving_analysis_def_defcent));
        mTxtPay.setText(getString(R.string.driving_analysis_def_dedollor));

        mTxtGreenSorce.setText(getString(R.string.driving_analysis_nodata));
        mTxtSafeSorce.setText(getString(R.string.driving_analysis_nodata));
        mDrivingScoreView.setNoDataDoHint("");

        if (SessionManager.getInstance().getCurrentVehicle() != null && !SessionManager.getInstance().getCurrentVehicle().isVehicleDevice() && (!SessionManager.needsVehicleSelection || enterFlag == 1)) {
            mDrivingScoreView.setNoDataDoHint(getString(R.string.driving_analysis_nobinddrivice));
        }
        if (SessionManager.getInstance().getCurrentVehicle() != null && SessionManager.getInstance().getCurrentVehicle().isVehicleDevice() && (!SessionManager.needsVehicleSelection || enterFlag == 1) && mIsIndex) {
            mDrivingScoreView.setNoDataDoHint(getString(R.string.driving_analysis_nodatadohint));

        }
        if (getArguments() != null && enterFlag == 2) {
            this.mDrivingScoreView.setNoDataDoHint("");
        }
        // The home page and trip views use different score captions; the score is zeroed and
        // marked as missing before the animation redraws.
        if (mIsIndex) {
            this.mDrivingScoreView.setSourceHint(getString(R.string.driving_analysis_sorce_hint));
        } else {
            this.mDrivingScoreView.setSourceHint(getString(R.string.driving_analysis_currsourcehint));
        }
        this.mDrivingScoreView.setSourceValue(0);
        this.mDrivingScoreView.setHaveData(false);
        this.mDrivingScoreView.refreshAnimation();
    }

    /**
     * A null response leaves the widgets as they are; installedDataView already handles empty data
     * before calling here.
     */
    private void initSorceData(final TripAnalysisResponse response) {
        if (response == null) {
            return;
        }

        // A zero star keeps the placeholder star text, while the rating bar is still set to zero.
        if (response.getStar() != 0) {
            mStar = NumberFormatUtils.formatStar(response.getStar());
            mTxtStarDriver.setText(String.format(getString(R.string.driving_analysis_starleval), mStar));
        }
        mRatingBar.setRating(response.getStar());
        mDrivingScoreView.setParcentValue(response.getBeatpercent());
        this.mStartTime = response.getStarttime();

        // Shows start and end time in format type 1 joined by a dash.
        mDrivingScoreView.setSourceDate(TimeUtils.formatDateByType(mStartTime, 1) + "-" + TimeUtils.formatDateByType(response.getEndtime(), 1));
        this.mDrivingScoreView.setHaveData(true);

        // 首页不需要延时
        int delayed = mIsIndex ? 0 : 100;
        mDrivingScoreView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrivingScoreView.setSourceValue(response.getMark());
                mDrivingScoreView.refreshAnimation();
            }
        }, delayed);

        mDistance = NumberFormatUtils.formatDistance(response.getDistance());
        mTxtDistance.setText(String.format(getString(R.string.driving_analysis_distance_format), mDistance));
        obdtime = response.getDuration();
        // A two-part result joins both parts; any other length joins the first four parts, so
        // splitDuration must return at least four then.
        String[] times = NumberFormatUtils.splitDuration(response.getDuration());
        if (times.length == 2) {
            mDuration = times[0] + times[1];
        } else {
            mDuration = times[0] + times[1] + times[2] + times[3];
        }
        mTxtDate.setText(String.format(getString(R.string.driving_analysis_date_format), mDuration));
        // Fuel cost is formatted to two decimal places.
        mFuelbills = NumberFormatUtils.formatDecimal(response.getFuelbills(), 2);
        mTxtPay.setText(String.format(getString(R.string.driving_analysis_oil_format), mFuelbills));

        // Green and safety scores drive both the progress bars and their text labels.
        mProcessBarGreen.setProgress(response.getGreenmark());
        mProcessBarSafe.setProgress(response.getSafemark());
        mTxtGreenSorce.setText(String.format(getString(R.string.driving_analysis_sorcecent), "" + response.getGreenmark()));
        mTxtSafeSorce.setText(String.format(getString(R.string.driving_analysis_sorcecent), "" + response.getSafemark()));
    }

    private TrackContentFragment mFragmentTrackContent;

    /**
     * Stores the response first, so the share button sees it even if a later step fails.
     */
    private void installedDataView(TripAnalysisResponse response) {
        try {
            mTripAnalysisResponse = response;
            // A null response, or one whose five score values are all -1, counts as no data; with
            // enterFlag 2 a not-found toast is shown, then placeholders return and the start time
            // is cleared.
            if (mTripAnalysisResponse == null || (mTripAnalysisResponse.getMark() == -1 && mTripAnalysisResponse.getBeatpercent() == -1 &&
                    mTripAnalysisResponse.getGreenmark() == -1 && mTripAnalysisResponse.getSafemark() == -1 && mTripAnalysisResponse.getStar() == -1)) {
                if (getArguments() != null && enterFlag == 2) {
                    ToastUtils.showToast("该行程未找到");
                }
                initDefaultData();
                mStartTime = null;
                return;
            }

            // A result that carries track analysis supplies the trip id used for sharing and later
            // trip requests.
            if (mTripAnalysisResponse.getTrackanalysis() != null) {
                mRtripid = mTripAnalysisResponse.getTrackanalysis().getRtripid();
            }

            initSorceData(response);

            // With no vehicle id argument, the current session vehicle's id is used for the share
            // parameters.
            String vid = vehicleid;
            if (TextUtils.isEmpty(vehicleid)) {
                vid = SessionManager.getInstance().getCurrentVehicle().getVehicleid();
            }

            build = ShareBuilder.withStyle(0)
                    .setShareParams(SharedEnum.SingleTripYesTrack.getType(), mRtripid, vid, "", "", "removeSimulated").fillDefaults();

            // An existing dialog is updated in place; if update throws ShareDialogUpdateException
            // a fresh dialog is built; in every branch the new arguments are set once more
            // afterwards.
            if (shareDialog == null) {
                shareDialog = new ShareDialog();
                shareDialog.setArguments(build);
            } else {
                try {
                    shareDialog.update(build);
                } catch (ShareDialogUpdateException e) {
                    shareDialog = new ShareDialog();
                    shareDialog.setArguments(build);
                }
            }
            shareDialog.setArguments(build);

            // 行程分析的轨迹
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_track_content,
                            TrackContentFragment.newInstance(mTripAnalysisResponse.getTrackanalysis()),
                            TrackContentFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
            // Each analysis section gets a new child fragment with its part of the response;
            // committing while allowing state loss keeps the replace from throwing if state is
            // already saved, at the cost of the change being dropped on restore.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_oil_content,
                            OilContentFragment.newInstance(mTripAnalysisResponse.getAvgoilanalysis()),
                            OilContentFragment.class.getSimpleName())
                    .commitAllowingStateLoss();

            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_acute_content,
                            AcuteContentFragment.newInstance(mTripAnalysisResponse.getBehavioranalysis()),
                            AcuteContentFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_speed_content,
                            SpeedContentFragment.newInstance(mTripAnalysisResponse.getSpeedanalysis()),
                            SpeedContentFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_distance_content,
                            DistanceContentFragment.newInstance(mTripAnalysisResponse.getDistanceanalysis()),
                            DistanceContentFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_time_content,
                            TimeContentFragment.newInstance(mTripAnalysisResponse.getDurationanalysis()),
                            TimeContentFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            // Any exception, for example from a missing current vehicle, ends the method here and
            // skips the remaining steps.
            e.printStackTrace();
        }
    }

    /**
     * 点击Fragment切换
     *
     * @param containerViewId containerViewId
     * @param fragment        fragment
     * @param type            type
     * @param isAdd           isAdd
     */
    private void showFragmentContent(@IdRes final int containerViewId, Fragment fragment, @NonNull AnalysisEnum type, boolean isAdd) {
        // A null fragment does nothing; when adding, the analytics event id follows the section
        // type and defaults to the track event.
        if (fragment == null) return;
        if (isAdd) {
            String sEventId = "5drivingtrack";
            switch (type) {
                case ANALYSIS_TRACK:
                    sEventId = "5drivingtrack";
                    break;
                case ANALYSIS_OIL:
                    sEventId = "5oil";
                    break;
                case ANALYSIS_ACUTE:
                    sEventId = "5crazydriving";
                    break;
                case ANALYSIS_SPEED:
                    sEventId = "5fast";
                    break;
                case ANALYSIS_DISTANCE:
                    sEventId = "5mileage";
                    break;
                case ANALYSIS_TIME:
                    sEventId = "5time";
                    break;
            }
            // Logs the tab-open event with the Umeng analytics agent before the transaction is
            // built.
            MobclickAgent.onEvent(getActivity(), sEventId);
        }
        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (isAdd) {
                // A fragment already added is shown again rather than added twice; new ones are
                // tagged with the type string.
                if (fragment.isAdded()) {
                    transaction.show(fragment).commitAllowingStateLoss();
                } else {
                    transaction.add(containerViewId, fragment, type.getType()).commitAllowingStateLoss();
                }
                // After 50 ms, giving the transaction time to lay out, scroll so the container's
                // top plus 100 dp is in view.
                mPullToRefreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) {
                            mPullToRefreshScrollView.getRefreshableView().smoothScrollTo(0, mView.findViewById(containerViewId).getTop() + ScreenUtils2.dp2px(100f));
                        }
                    }
                }, 50);
            } else {
                // Hiding applies only to added fragments; an unadded one is left alone.
                if (fragment.isAdded()) {
                    transaction.hide(fragment).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取行程开始时间
     *
     * @return mStartTime
     */
    public String getStartTime() {
        // Null until a result with data is shown, and again after a reset or an empty result.
        return mStartTime;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true, so the score view consumes every touch and sees only what the gesture
        // detector handles.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public String getTitle() {
        // Fixed tab title, meaning the most recent one.
        return "最近一次";
    }

    @Override
    public int getIconResId() {
        // Zero means no icon resource for this tab.
        return 0;
    }
}
