/*
 * Runs a driving calendar screen with three modes, all backed by a TripCalendarPresenter: a month
 * pager over a day pager of trips and vehicle affairs, a scrolling month list, and a scrolling
 * year list. initPresenterFactory builds the presenter from the year, month and day intent extras,
 * and initLoaderData asks it to load with the calendarType extra. The presenter answers through
 * the CalendarView methods; showDate, updateYearMonth and showYearTitle switch the shared viewMode
 * field and swap layouts and toolbar buttons. The back key, the right toolbar button and
 * pull-to-refresh all branch on viewMode. Scroll listeners turn pull-to-refresh on at the top and
 * off while scrolling.
 */
package com.zalvodex.mobile.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TripSetItem;
import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.DayFestivalBean;
import com.zalvodex.mobile.calendar.entity.MonthEventBean;
import com.zalvodex.mobile.calendar.entity.YearEventBean;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.CalendarHelper;
import com.zalvodex.mobile.calendar.view.CalendarMonth;
import com.zalvodex.mobile.calendar.view.MonthView;
import com.zalvodex.mobile.calendar.view.MonthViewPager;
import com.zalvodex.mobile.calendar.view.TransitState;
import com.zalvodex.mobile.calendar.view.YearMonthTransitRootView;
import com.zalvodex.mobile.calendar.view.YearView;
import com.zalvodex.mobile.calendar.view.month.ScrollerMonthView;
import com.zalvodex.mobile.calendar.view.month.ScrollerMonthViewClickListener;
import com.zalvodex.mobile.calendar.view.week.DrivingAffairAdapter;
import com.zalvodex.mobile.calendar.view.year.ScrollerYearView;
import com.zalvodex.mobile.calendar.view.year.ScrollerYearViewClickListener;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.vehicleaffairs.AddAnnualInspectionActivity;
import com.zalvodex.mobile.vehicleaffairs.AddFuelUpActivity;
import com.zalvodex.mobile.vehicleaffairs.AddInsuranceActivity;
import com.zalvodex.mobile.vehicleaffairs.AddMaintainActivity;
import com.zalvodex.mobile.vehicleaffairs.AddOtherActivity;
import com.zalvodex.mobile.vehicleaffairs.AddRepairActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.VehicleAffairsListActivity;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.SingleDialogFragment;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX;

import java.util.Map;

import app.mvp.PresenterFactory;
import app.trip.calendar.CalendarView;
import app.trip.calendar.TripCalendarPresenter;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.storage.SessionManager;

/**
 * 行车日历页
 *
 */
@Route(path = "/old/TripReportCalendarActivity")
public class TripReportCalendarActivity extends BaseMvpActivity<TripCalendarPresenter> implements CalendarView {

    /**
     * Month grid pager; its current child's selection is the day used for trip deletion and the
     * track map.
     */
    public MonthViewPager monthViewPager;
    /**
     * Pager fed by DrivingAffairAdapter; a user drag on it moves monthViewPager by calling
     * showNextMonth or showPreviousMonth.
     */
    public ViewPager dayViewPager;

    /**
     * Set to the year view passed to the year scroller's month-click callback.
     */
    public YearView yearView;
    /**
     * Set to the month view passed to the month scroller's month-selected callback.
     */
    public MonthView monthView;

    /**
     * Holds both scrollers, attached in initViews, and animates between them in transitToYear and
     * transitToMonth.
     */
    public YearMonthTransitRootView transitRootView;
    public ScrollerYearView yearScroller;
    public ScrollerMonthView monthScroller;
    /**
     * Wraps the scrollers; what a pull loads depends on viewMode, and it is hidden in day mode by
     * resetToMonthView.
     */
    public CustomeSwipeRefreshLayout refreshLayout;
    public View yearViewLayout;
    public View monthViewLayout;
    public View weekTitleLayout;
    public View monthWeekLayout;
    public View divisionLine;

    /**
     * Hidden in initViews and shown by showNoTripData; nothing in this class hides it again.
     */
    public View emptyDataView;

    /**
     * Created in initListener; showDayTripError, showEventRange and showDayTrips check it for null
     * before use.
     */
    public DrivingAffairAdapter adapter;
    /**
     * Read from the "existbinddevice" extra, false when absent, and handed to the adapter with
     * each day's trips.
     */
    public boolean existBindDevice;//验证绑定设备状态

    /**
     * Stays -1 until the presenter first calls showDate, updateYearMonth or showYearTitle. At -1
     * the back key closes the screen, a pull does nothing, and none of the mode guards return
     * early.
     */
    public int viewMode = -1; //0 月视图 1年视图 2年月选择视图

    private static final int MODE_VIEW_DAY = 0;
    private static final int MODE_VIEW_YEAR = 1;
    private static final int MODE_VIEW_YEAR_MONTH_PICKER = 2;

    /**
     * Always opens in day mode. The extra keys must match those read by initLoaderData, the
     * presenter factory and onCreate.
     */
    public static void startWithDate(@NonNull Context context, int year, int month, int day, boolean existBindDevice) {
        Intent intent = new Intent(context, TripReportCalendarActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("calendarType", MODE_VIEW_DAY);
        intent.putExtra("existbinddevice", existBindDevice);
        context.startActivity(intent);
    }

    @Override
    public Context getContent() {
        return this;
    }

    @Override
    public void initLoaderData() {
        // With no calendarType extra, the screen opens in the year-month picker mode rather than
        // day mode.
        int displayType = getIntent().getIntExtra("calendarType", MODE_VIEW_YEAR_MONTH_PICKER);
        presenter.loadCalendar(displayType);
    }

    @Override
    public PresenterFactory<TripCalendarPresenter> initPresenterFactory() {
        // The extras are read only when create runs; a missing year, month or day reaches the
        // presenter as 0.
        return new PresenterFactory<TripCalendarPresenter>() {
            @Override
            public TripCalendarPresenter create() {
                int defaultYear = getIntent().getIntExtra("year", 0);
                int defaultMonth = getIntent().getIntExtra("month", 0);
                int defaultDay = getIntent().getIntExtra("day", 0);
                return new TripCalendarPresenter(TripReportCalendarActivity.this, defaultYear, defaultMonth, defaultDay);
            }
        };
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The pull listener installed in initListener stays in place, so later pulls still
        // trigger the refresh methods.
        refreshLayout.setPullRefreshEnable(refreshing);
        // Passing false also turns pulling off, and it stays off until a scroller reports that it
        // is at the top again.
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void loading() {
        // Reloads with the launch calendarType extra, not with the current viewMode.
        initLoaderData();
    }

    @Override
    public void showNoTripData() {
        emptyDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, then initViews, because setLeftButton and initListener use the fields that
        // initViews fills.
        setContentView(R.layout.activity_trip_report_calendar);
        UltimateBarX.with(this)
                .light(true)
                .applyStatusBar();
        existBindDevice = getIntent().getBooleanExtra("existbinddevice", false);
        initViews();
        setLeftButton("首页");
        initListener();

        // Pulling starts disabled; a scroller's top callback or setRefreshing(true) turns it on.
        refreshLayout.setPullRefreshEnable(false);
    }

    @Override
    public void onBackPressed() {
        // Day mode leaves the screen and the picker returns to the month grid. Year mode calls
        // presenter.refreshYearMonth, the same call the right toolbar button makes in day mode.
        if (viewMode == MODE_VIEW_DAY) {
            super.onBackPressed();
        } else if (viewMode == MODE_VIEW_YEAR_MONTH_PICKER) {
            resetToMonthView();
        } else if (viewMode == MODE_VIEW_YEAR) {
            presenter.refreshYearMonth();
        } else {
            super.onBackPressed();
        }
    }

    public final void initViews() {
        transitRootView = findViewById(R.id.trv);
        yearScroller = findViewById(R.id.scrollYearView);
        monthScroller = findViewById(R.id.scrollMonthView);
        refreshLayout = findViewById(R.id.layout_refresh);
        monthViewLayout = findViewById(R.id.layout_month_view);
        yearViewLayout = findViewById(R.id.layout_year_view);
        weekTitleLayout = findViewById(R.id.layout_week_title);
        monthWeekLayout = findViewById(R.id.layout_month_week);

        monthViewPager = findViewById(R.id.mvp);
        dayViewPager = findViewById(R.id.viewpager_dayview);

        divisionLine = findViewById(R.id.view_division_line);
        emptyDataView = findViewById(R.id.rl_data_empty);
        // The empty-data view starts hidden until the presenter reports that there are no trips.
        emptyDataView.setVisibility(View.GONE);

        // Only pull-down refresh is used; load-more at the bottom stays off.
        refreshLayout.setPullLoadEnable(false);

        // Without this link, transitRootView has no scrollers to move between year and month.
        transitRootView.attachScrollViews(yearScroller, monthScroller);

        // Arrow icons, padding and text size for the right and left toolbar buttons.
        toolbar_btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_black_right, 0);
        toolbar_btn_right.setCompoundDrawablePadding(ScreenUtils2.dpToPx(5f));
        toolbar_btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        toolbar_btn_left.setCompoundDrawablePadding(ScreenUtils2.dpToPx(3f));
        toolbar_btn_left.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.arrow_black_left, 0, 0, 0);
        toolbar_btn_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    public final void initListener() {
        refreshLayout.setOnPullRefreshListener(new CustomeSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The checks are separate ifs, but viewMode holds one value, so at most one runs:
                // year mode loads the next year, the picker loads the previous year, and day mode
                // reloads the current year. At -1 nothing loads.
                if (isYearMode()) {
                    presenter.loadNextYear();
                }
                if (isYearPickerShown()) {
                    presenter.loadPrevYear();
                }
                if (isDayMode()) {
                    presenter.loadCurrentYearData();
                }
            }
        });

        // Both scrollers gate pulling the same way, so a pull only starts from the top of a list
        // and does not take over normal scrolling.
        yearScroller.addOnMyScrollChangeListener(new ScrollerYearView.ScrollChangeListener() {
            @Override
            public void onAtTop() {
                refreshLayout.setPullRefreshEnable(true);
            }

            @Override
            public void onScrolling() {
                refreshLayout.setPullRefreshEnable(false);
            }
        });
        monthScroller.addOnMyScrollChangeListener(new ScrollerMonthView.ScrollChangeListener() {

            @Override
            public void onScrollTop() {
                refreshLayout.setPullRefreshEnable(true);
            }

            @Override
            public void onScrolling() {
                refreshLayout.setPullRefreshEnable(false);

            }
        });
        yearScroller.setYearViewClickListener(new ScrollerYearViewClickListener() {
            @Override
            public void onMonthClick(YearView yearView, CalendarMonth calendarMonth) {
                LogUtils.info(TAG, "onMonthOfYearSelected:" + calendarMonth.getYear() + "-" + calendarMonth.getMonth());
                TripReportCalendarActivity.this.yearView = yearView;
                // Hands the tapped month to the presenter, which decides how the screen responds.
                presenter.setYearMonth(calendarMonth.getYear(), calendarMonth.getMonth());
            }

            @Override
            public void onClickFootprintMap(int year) {
                presenter.openYearFootprint(year);
            }

            @Override
            public void onClickTripStatistic(int year) {
                presenter.openYearStatistic(year);
            }

            @Override
            public void onYearSelected(YearView yearView) {

            }
        });
        monthScroller.setViewClickListener(new ScrollerMonthViewClickListener() {
            @Override
            public void onDayClick(CalendarDay calendarDay) {
                // Shows that day's trips and moves the week offset to the tapped day.
                presenter.showTripDate(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
                presenter.updateWeekOffset(calendarDay);
            }

            @Override
            public void onMonthSelected(MonthView monthView) {
                TripReportCalendarActivity.this.monthView = monthView;
                // Adds one to getMonth, so a MonthView that reports 0 reaches the presenter as
                // month 1.
                presenter.onYearMonthChanged(monthView.getYear(), monthView.getMonth() + 1);
            }

            @Override
            public void onClickFootprintMap(int year, int month) {
                presenter.openMonthFootprint(year, month);
            }

            @Override
            public void onClickTripStatistic(int year, int month) {
                presenter.openYearMonthStatistic(year, month);
            }
        });

        // The left toolbar button follows the same mode rules as the back key.
        toolbar_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Day mode asks for the month list and the picker asks for the year list. In year
                // mode the button is hidden, and any other mode does nothing.
                if (viewMode == MODE_VIEW_DAY) {
                    presenter.refreshYearMonth();
                } else if (viewMode == MODE_VIEW_YEAR_MONTH_PICKER) {
                    presenter.refreshYear();
                }
            }
        });

        adapter = new DrivingAffairAdapter(this);
        adapter.setClickListener(new DrivingAffairAdapter.OnViewPagerClickListener() {
            @Override
            public void onDateSelected(String affairType, String date) {
                presenter.openTripTrackMapRange(affairType, date);
            }

            @Override
            public void onAffairClick(int position, String date) {
                // Position 0 asks the user to complete the vehicle licence and offers the car
                // settings screen. Any other position opens the annual inspection form for the
                // given date.
                if (position == 0) {
                    LosDialogFragment fragment = new LosDialogFragment.LosDialogFragmentBuilder()
                            .setMessage("此功能需要完善当前车辆的行驶证信息，是否去完善？")
                            .setRightButtonText(getString(R.string.dialog_go_now))
                            .setLeftButtonText(getString(R.string.later))
                            .setDialogListener(new LosDialogFragment.DialogListener() {
                                @Override
                                public void doPositiveClick() {
                                    SessionVehicleInfoBean bean = SessionManager.getInstance().getCurrentVehicle();
                                    // With no current vehicle, vehicleId stays null and is passed
                                    // on as null.
                                    String vehicleId = null;
                                    if (bean != null) {
                                        vehicleId = bean.getVehicleid();
                                    }
                                    CarSettingActivity.startWithVehicleIdAndSource(TripReportCalendarActivity.this, vehicleId, false);
                                }

                                @Override
                                public void doNegativeClick() {

                                }
                            }).build();
                    fragment.show(getSupportFragmentManager(), "noLicenseDialog");
                } else {
                    SessionVehicleInfoBean current = SessionManager.getInstance().getCurrentVehicle();
                    AddVehicleAffairBaseActivity.startAffairActivityWithCalendar(TripReportCalendarActivity.this,
                            current == null ? null : current.getVehicleid(), null, date, AddAnnualInspectionActivity.class);
                }
            }

            @Override
            public void onRetry(CalendarDay day) {
                // Puts the day back into its loading state before asking the presenter to fetch it
                // again.
                showDayLoading(day);
                presenter.loadDayTrips(day);
            }

            @Override
            public void onTripDetail(final String tripId) {
                SessionVehicleInfoBean entity = SessionManager.getInstance().getCurrentVehicle();
                // Here this callback offers deletion of the trip. Only a current vehicle with
                // authtype 1 gets the delete prompt; any other vehicle, or none, gets a permission
                // message.
                if (entity != null && entity.getAuthtype() == 1) {
                    LosDialogFragment fragment = new LosDialogFragment.LosDialogFragmentBuilder()
                            .setMessage("确定要删除这条数据么？")
                            .setDialogListener(new LosDialogFragment.DialogListener() {
                                @Override
                                public void doPositiveClick() {
                                    // Deletion goes to the day selected in the month pager and is
                                    // skipped when the pager or its child is null.
                                    if (monthViewPager != null && monthViewPager.getCurrentChild() != null) {
                                        presenter.deleteTripDay(monthViewPager.getCurrentChild().getSelection(), tripId);
                                    }
                                }

                                @Override
                                public void doNegativeClick() {

                                }
                            }).build();
                    fragment.show(getSupportFragmentManager(), "calendarDelTripDialog");
                } else {
                    final SingleDialogFragment fragment = new SingleDialogFragment();
                    fragment.setCancelable(false);
                    fragment.setMessage(getString(R.string.trip_permission));
                    fragment.setSingleButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fragment.dismiss();
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "calendarDelTripSingledialog");
                }
            }

            @Override
            public void onMoreTrackClick() {
                // Opens the track map for the day selected in the month pager.
                presenter.openTripTrackMap(monthViewPager.getCurrentChild().getSelection());
            }

            @Override
            public void onTripItemClick(String tripId) {
                presenter.openTripAnalysis(tripId);
            }

            @Override
            public void onClick(View view, String date) {

                // vehicleId stays null when there is no current vehicle; each target screen
                // receives it as is.
                SessionVehicleInfoBean bean = SessionManager.getInstance().getCurrentVehicle();
                String vehicleId = null;
                if (bean != null) {
                    vehicleId = bean.getVehicleid();
                }

                // Add buttons open the matching affair form for the date. The list rows open
                // VehicleAffairsListActivity with a type code: fuel-up 0, maintain 1, repair 2,
                // insurance 3, inspection 4, other 5. Any other view id does nothing.
                if (view.getId() == (R.id.btn_calendar_carinfo)) {
                    CarSettingActivity.startWithVehicleIdAndSource(TripReportCalendarActivity.this, vehicleId, false);
                } else if (view.getId() == (R.id.btn_calendar_affair_oil)) {
                    AddVehicleAffairBaseActivity.startAffairActivityWithCalendar(TripReportCalendarActivity.this, vehicleId, null, date, AddFuelUpActivity.class);
                } else if (view.getId() == (R.id.btn_calendar_affair_maintenance)) {
                    AddVehicleAffairBaseActivity.startAffairActivityWithCalendar(TripReportCalendarActivity.this, vehicleId, null, date, AddMaintainActivity.class);
                } else if (view.getId() == (R.id.btn_calendar_affair_insurance)) {
                    AddVehicleAffairBaseActivity.startAffairActivityWithCalendar(TripReportCalendarActivity.this, vehicleId, null, date, AddInsuranceActivity.class);
                } else if (view.getId() == (R.id.btn_calendar_affair_repair)) {
                    AddVehicleAffairBaseActivity.startAffairActivityWithCalendar(TripReportCalendarActivity.this, vehicleId, null, date, AddRepairActivity.class);
                } else if (view.getId() == (R.id.btn_calendar_affair_other)) {
                    AddVehicleAffairBaseActivity.startAffairActivityWithCalendar(TripReportCalendarActivity.this, vehicleId, null, date, AddOtherActivity.class);
                } else if (view.getId() == (R.id.layout_fuldup)) {
                    VehicleAffairsListActivity.launchWithDay(TripReportCalendarActivity.this, vehicleId, 0, date);
                } else if (view.getId() == (R.id.layout_maintain)) {
                    VehicleAffairsListActivity.launchWithDay(TripReportCalendarActivity.this, vehicleId, 1, date);
                } else if (view.getId() == (R.id.layout_insurance)) {
                    VehicleAffairsListActivity.launchWithDay(TripReportCalendarActivity.this, vehicleId, 3, date);
                } else if (view.getId() == (R.id.layout_repair)) {
                    VehicleAffairsListActivity.launchWithDay(TripReportCalendarActivity.this, vehicleId, 2, date);
                } else if (view.getId() == (R.id.layout_inspact)) {
                    VehicleAffairsListActivity.launchWithDay(TripReportCalendarActivity.this, vehicleId, 4, date);
                } else if (view.getId() == (R.id.layout_other)) {
                    VehicleAffairsListActivity.launchWithDay(TripReportCalendarActivity.this, vehicleId, 5, date);
                }
            }
        });

        dayViewPager.setAdapter(adapter);
        dayViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // lastPosition is the previously selected page; dragging marks a selection that began
            // with a user drag.
            public int lastPosition;
            public boolean dragging = false;

            /**
             *
             * @param state 1拖动 2滚动 0松手
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                // 1 is ViewPager's dragging state, so only user drags set the flag. Selections
                // made through setCurrentItem in scrollToDay never move the month pager or call
                // the presenter.
                if (state == 1) {
                    dragging = true;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (dragging) {
                    dragging = false;
                    // For example, with lastPosition 5, a drag to 6 shows the next month and a
                    // drag to 4 the previous one; both do nothing outside day mode.
                    if (position > lastPosition) {
                        showNextMonthPage();
                    } else {
                        showPrevMonthPage();
                    }
                    presenter.onDayPageSelected(position);
                }
                // Updated on every selection, drag or not, so the next drag is compared with the
                // page actually shown.
                lastPosition = position;
            }
        });
        // Starting range of January 2010 to December 2018; showYearMonthPicker replaces it with
        // the presenter's years.
        monthViewPager.setMonthRange(new CalendarMonth(2010, 1), new CalendarMonth(2018, 12));
        monthViewPager.addOnMonthChangeListener(new MonthViewPager.MonthChangeListener() {
            @Override
            public void onMonthChanged(MonthViewPager pager, MonthView oldMine, MonthView newMine, MonthView newSide,
                                       CalendarMonth currentMonth, CalendarMonth otherMonth) {
                // The title takes the form year + "年" + month + "月", for example 2017年3月.
                setToolbarTitle(currentMonth.getYear() + "年" + currentMonth.getMonth() + "月");
            }
        });
        monthViewPager.setOnSelectionChangeListener(new MonthView.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(MonthView source, CalendarDay now, CalendarDay last,
                                           boolean fromUser) {
                // A null selection or one equal to the last is ignored, so the same day is never
                // reloaded twice in a row.
                if (now != null && !now.equals(last)) {
                    presenter.setYearMonthSilently(now.getYear(), now.getMonth());
                    // A change the user did not make that lands in an earlier year goes to
                    // onDayChanged; for example, last 2018-01-02 and now 2017-12-30.
                    if (!fromUser && last != null && now.getYear() < last.getYear()) {
                        presenter.onDayChanged(now);
                    }
                    // The week offset follows each user pick, and a programmatic move only when
                    // daysBetween(now, last) returns 7.
                    if (fromUser || (last != null && CalendarHelper.daysBetween(now, last) == 7)) {
                        presenter.updateWeekOffset(now);
                    }
                    // Each accepted selection shows the loading state and then fetches that day's
                    // trips.
                    showDayLoading(now);
                    presenter.loadDayTrips(now);
                }
            }
        });

        monthViewPager.setOnDragListener(new MonthViewPager.DragListener() {
            @Override
            public void onDragging(MonthView monthView, int childPosition, int pixel) {

            }
        });

        // All transit callbacks are empty; viewMode is set in updateYearMonth and showYearTitle
        // instead.
        transitRootView.setOnTransitListener(new YearMonthTransitRootView.TransitListener() {
            @Override
            public void onTransitStart(TransitState state, YearView reusedYearView, MonthView reusedMonthView) {

            }

            @Override
            public void onTransitEnd(TransitState state, YearView reusedYearView, MonthView reusedMonthView) {

            }

            @Override
            public void onTransitProgress(TransitState state, YearView reusedYearView, MonthView reusedMonthView) {

            }

            @Override
            public void onTransitCancel(TransitState state, YearView reusedYearView, MonthView reusedMonthView) {

            }
        });


    }

    @Override
    public void showYearMonthPicker(int minYear, int maxYear) {
        // The range always spans whole years: January of minYear through December of maxYear.
        monthViewPager.setMonthRange(new CalendarMonth(minYear, 1), new CalendarMonth(maxYear, 12));
    }

    @Override
    public void showDayLoading(CalendarDay date) {
        adapter.showLoading(date);
    }


    @Override
    public void showDayTripError(CalendarDay date) {
        if (adapter != null) {
            adapter.showNetworkError(date);
        }
    }

    @Override
    public void showEventRange(int eventMode, CalendarDay firstDay, CalendarDay lastDay,
                               Map<CalendarDay, DayEventBean> events) {
        if (adapter != null) {
            adapter.setData(eventMode, firstDay, lastDay, events);
        }
    }

    @Override
    public void showDayEvents(Map<CalendarDay, DayEventBean> tracks) {
        monthViewPager.setDayEvents(tracks);
    }

    @Override
    public void showFestivals(Map<CalendarDay, DayFestivalBean> festivalBeanMap) {
        // Festivals go to both the month pager and the month list so that both views mark them.
        monthViewPager.setFestivals(festivalBeanMap);
        monthScroller.setDayFestivals(festivalBeanMap);
    }

    @Override
    public void scrollToDay(int position) {
        if (dayViewPager != null) {
            // The jump is not animated and is not a drag, so the page listener only updates
            // lastPosition.
            dayViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onYearChanged(int year) {
        // The year is shown as the plain toolbar title.
        showActivityTitle(String.valueOf(year));
    }

    public boolean isYearMode() {
        return viewMode == MODE_VIEW_YEAR;
    }

    @Override
    public boolean isYearPickerShown() {
        return viewMode == MODE_VIEW_YEAR_MONTH_PICKER;
    }

    public boolean isDayMode() {
        return viewMode == MODE_VIEW_DAY;
    }

    public void showPrevMonthPage() {
        // Month paging from day swipes only applies in day mode.
        if (!isDayMode()) {
            return;
        }
        monthViewPager.showPreviousMonth();
    }

    public void showNextMonthPage() {
        if (!isDayMode()) {
            return;
        }
        monthViewPager.showNextMonth();
    }

    @Override
    public void showDate(int requestYear, int requestMonth, int requestDay) {
        // Returns early when already in day mode, so a request for another date made in day mode
        // leaves the selection unchanged.
        if (viewMode == MODE_VIEW_DAY) {
            return;
        }
        viewMode = MODE_VIEW_DAY;
        refreshLayout.setPullRefreshEnable(false);
        CalendarDay defaultSelected = new CalendarDay(requestYear, requestMonth, requestDay);
        // The month is set before the selection inside one begin/end update, so the selected day
        // belongs to the month shown.
        monthViewPager.beginUpdate();
        monthViewPager.setCurrentMonth(defaultSelected.getCalendarMonth());
        monthViewPager.setSelection(defaultSelected);
        monthViewPager.endUpdate();
        // Restores the day-mode layout and toolbar and sets the title from the new selection.
        resetToMonthView();
    }

    public final void resetToMonthView() {
        // Sets day mode directly, which the back key and picker exit rely on. It shows the month
        // grid, hides the refresh layout and divider, and sets the toolbar buttons to 首页 and 月历.
        viewMode = MODE_VIEW_DAY;
        monthWeekLayout.setVisibility(View.VISIBLE);
        divisionLine.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);

        setLeftButton("首页");
        setRightButton("月历");

        CalendarDay selectionDay = monthViewPager.getCurrentChild().getSelection();
        if (selectionDay != null) {
            setToolbarTitle(selectionDay.getYear() + "年" + selectionDay.getMonth() + "月");
        }
    }

    @Override
    public void disablePrevYear() {
        // Only stops the spinner; pulling stays enabled, so a later pull can run the same load
        // again.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void disableNextYear() {
        refreshLayout.setRefreshing(false);
    }

    public void showActivityTitle(String text) {
        // Year titles use a 17sp title font.
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        toolbarTitle.setText(text);
        toolbarTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateYearMonth(int year, int month) {
        // Returns early when already in the picker. Because viewMode is updated only at the end,
        // the branches below still see the previous mode.
        if (viewMode == MODE_VIEW_YEAR_MONTH_PICKER) {
            return;
        }
        refreshLayout.setPullRefreshEnable(false);
        setRightButton("年历");
        setLeftButton("返回");
        onYearChanged(year);
        // From day mode the month grid is hidden and the list layout shown; from year mode, or
        // from -1, the root view animates to the month list for that year and month.
        if (viewMode == MODE_VIEW_DAY) {
            monthWeekLayout.setVisibility(View.GONE);
            divisionLine.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            weekTitleLayout.setVisibility(View.VISIBLE);
            transitRootView.transitToMonth(year, month);
        }
        // Whichever branch ran, the month list scrolls to the requested month.
        monthScroller.scrollToMonth(year, month);
        viewMode = MODE_VIEW_YEAR_MONTH_PICKER;
    }

    @Override
    public void showYearTitle(int year) {
        // Returns early when already in year mode.
        if (viewMode == MODE_VIEW_YEAR) {
            return;
        }
        viewMode = MODE_VIEW_YEAR;
        refreshLayout.setPullRefreshEnable(false);
        showActivityTitle("年");
        // With the right button hidden, its click handler never runs in year mode.
        hideRightButton();
        weekTitleLayout.setVisibility(View.GONE);
        transitRootView.transitToYear();
    }

    public void hideRightButton() {
        toolbar_btn_right.setVisibility(View.GONE);
    }

    public void setRightButton(String text) {
        toolbar_btn_right.setVisibility(View.VISIBLE);
        toolbar_btn_right.setText(text);
    }

    public void setLeftButton(String text) {
        toolbar_btn_left.setVisibility(View.VISIBLE);
        toolbar_btn_left.setText(text);
    }

    @Override
    public void showCalendarData(int year, int monthRange, int maxMonthRange, Map<CalendarMonth, MonthEventBean> monthEvents,
                                 Map<CalendarDay, DayEventBean> dayEvents) {
        // Sets the month list's range and its month and day events, and passes the same day events
        // to the year list's decorations.
        monthScroller.setYearRange(year, monthRange, maxMonthRange);
        monthScroller.setMonthEvents(monthEvents);
        monthScroller.setDayEvents(dayEvents);
        yearScroller.updateDecors(dayEvents);
    }

    @Override
    public void showYearSummary(int selectedYear, int monthRange, int dayRange,
                                SparseArray<YearEventBean> events) {
        // Sets the year list's range from the selected year, then its per-year event summaries.
        yearScroller.setYearRange(selectedYear, monthRange, dayRange);
        yearScroller.setYearEvents(events);
    }

    @Override
    public void showMonthStatistics(int year, int month) {
        // Only scrolls the month list to that month.
        monthScroller.scrollToMonth(year, month);
    }

    @Override
    public void showMonthSelected(int year) {
        // Only scrolls the year list to that year.
        yearScroller.scrollToYear(year);
    }

    @Override
    public void showDayTrips(CalendarDay calendarDay, TripSetItem[] tripSetItems) {
        if (adapter != null) {
            // The adapter also gets existBindDevice along with the day's trips.
            adapter.showTrips(calendarDay, tripSetItems, existBindDevice);
        }
    }
}
