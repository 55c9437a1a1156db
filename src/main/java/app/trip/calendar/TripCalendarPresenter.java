/*
 * Connects the trip calendar screen to its data source. loadYearEvents requests a year of trips
 * and events, then pushes the cached day, month and year maps to the view in a fixed order. A
 * final step depends on the load kind: 0 is the initial or reload, 1 comes from loadNextYear, and
 * 2 from loadPrevYear. After each load, year drops to one below the earliest loaded year, so the
 * next previous or next request fetches that year. displayYear, displayMonth and displayDay follow
 * the view's scrolling. Vehicle affair events and deletions record the affected day, which the
 * next kind-0 load uses to pick the year to refetch. carMode starts true and is cleared when a
 * car-mode load finishes.
 */
package app.trip.calendar;

import android.os.Handler;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import event.RemindUpdateEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalvodex.mobile.amap.activity.FootprintMapActivity;
import com.zalvodex.mobile.amap.activity.TripTrackMapActivity;
import com.zalvodex.mobile.analysis.TripTrackMapAnalysisActivity;
import com.zalvodex.mobile.api.response.TripSetItem;
import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.DayFestivalBean;
import com.zalvodex.mobile.calendar.entity.MonthEventBean;
import com.zalvodex.mobile.calendar.entity.YearEventBean;
import com.zalvodex.mobile.calendar.model.CalendarDataSource;
import com.zalvodex.mobile.calendar.model.CalendarDataSourceImpl;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.CalendarHelper;
import com.zalvodex.mobile.calendar.view.CalendarMonth;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.event.TripCalendarItemDeleteEvent;
import com.zalvodex.mobile.event.VehicleAffairsEvent;
import com.zalvodex.mobile.tripstatistic.TripStatisticYearOrMonthActivity;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.mvp.BasePresenter;
import app.net.PresenterCallback;
import app.storage.SessionManager;

/**
 * 日历处理类
 */
public class TripCalendarPresenter extends BasePresenter<CalendarDataSource, CalendarView> {
    /**
     * The year the next loadYearData request fetches, unless a selected day overrides it. Each
     * successful load sets it to minYear - 1.
     */
    private int year;
    private int dataYear;       //上次数据结束年份
    /**
     * Despite its comment, it holds the model's first calendar year. Together with dataYear, it
     * only decides when to re-send the year-month picker bounds.
     */
    private int currentYear;    //系统当前年份
    /**
     * Stays null when the session has no current vehicle. It is passed to every trip request and
     * most page launches.
     */
    private String vehicleId;

    /**
     * 当前顶部要显示的年份
     */
    private int displayYear;
    /**
     * 当前顶部要显示的月份
     */
    private int displayMonth;
    /**
     * 当前顶部要显示的天(周视图模式下周视图内某周的任意天)
     */
    private int displayDay;

    /**
     * Set by onEvent and cleared by loadTask, so loading() runs at most once per change.
     */
    private boolean dataChanged;
    /**
     * Set by deleteTripDay or a vehicle affairs event. The next loadYearData(0) uses it to choose
     * a year, then clears it.
     */
    private CalendarDay selectedDay;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so loadTask runs on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Decides whether a successful load jumps to the display date and loads festivals. It also
     * picks which loading indicator is shown.
     */
    private boolean carMode = true;

    Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            // Skips the work if nothing changed or no view is attached.
            if (!dataChanged || mRootView == null) {
                return;
            }
            mRootView.loading();
            dataChanged = false;
        }
    };

    /**
     * Sets vehicleId before any request, because every load method passes it to the model.
     */
    public TripCalendarPresenter(CalendarView rootView, int year, int month, int day) {
        super(rootView);
        SessionVehicleInfoBean vehicle = SessionManager.getInstance().getCurrentVehicle();
        if (vehicle != null) {
            vehicleId = vehicle.getVehicleid();
        }

        mModel = new CalendarDataSourceImpl();
        // Zero year and month mean no date was given, and the start values come from
        // TimeUtils.formatNow instead. If only one of them is zero, the passed values are used as
        // they are. A non-numeric formatNow result throws NumberFormatException.
        if (year == 0 && month == 0) {
            displayYear = this.year = Integer.valueOf(TimeUtils.formatNow(6));
            displayMonth = Integer.valueOf(TimeUtils.formatNow(7));
            displayDay = Integer.valueOf(TimeUtils.formatNow(8));
        } else {
            this.year = year;
            this.displayYear = year;
            this.displayMonth = month;
            this.displayDay = day;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 打开行程分析页面
     *
     * @param date
     */
    public void openTripAnalysis(String date) {
        TripTrackMapAnalysisActivity.start(mRootView.getContext(), vehicleId, date);
    }


    /**
     * 打开月统计行程页面
     *
     * @param year  年份
     * @param month 月份
     */
    public void openYearMonthStatistic(int year, int month) {
        TripStatisticYearOrMonthActivity.startMonthStatistics(mRootView.getContent(), year, month);
    }


    /**
     * 打开年统计行程页面
     *
     * @param year
     */
    public void openYearStatistic(int year) {
        TripStatisticYearOrMonthActivity.startYearStatistics(mRootView.getContent(), year);
    }

    /**
     * 打开月足迹页面
     *
     * @param year  年份
     * @param month 月份
     */
    public void openMonthFootprint(int year, int month) {
        FootprintMapActivity.startForMonth(mRootView.getContent(), year, month);
    }

    /**
     * 打开年足迹页面
     *
     * @param year
     */
    public void openYearFootprint(int year) {
        FootprintMapActivity.startForYear(mRootView.getContent(), year);
    }

    /**
     * 加载指定日期的行程数据
     *
     * @param day
     */
    public void loadDayTrips(final CalendarDay day) {
        // A null day is ignored. onStart shows that day's loading state. Success passes the items
        // to showDayTrips even when they are null or empty. Failure runs the base handling, then
        // showDayTripError.
        if (day == null) {
            return;
        }
        LogUtils.info(TAG, "getDayTripData \u8bf7\u6c42\u6307\u5b9a\u65e5\u671f\u7684\u9a7e\u9a76\u884c\u7a0b : " + day.toString());
        mModel.getTripSetByDate(vehicleId, day.getDate(), new PresenterCallback<TripSetItem[]>() {
            @Override
            public void onSucceed(TripSetItem[] items) {
                // Logs only when there is at least one item, because it reads items[0].
                if (items != null && items.length > 0) {
                    LogUtils.info(TAG, "getDayTripData \u65e5\u671f : " + day.toString() + " \u884c\u7a0b\u6570\u636e\u8bf7\u6c42\u6210\u529f" + items[0].toString());
                }
                mRootView.showDayTrips(day, items);
            }

            @Override
            public void onFinish() {
                LogUtils.info(TAG, "getDayTripData onFinish \u8bf7\u6c42\u6307\u5b9a\u65e5\u671f\u7684\u9a7e\u9a76\u884c\u7a0b : " + day.toString());
            }

            @Override
            public void onStart() {
                mRootView.showDayLoading(day);
                LogUtils.info(TAG, "getDayTripData onStart \u8bf7\u6c42\u6307\u5b9a\u65e5\u671f\u7684\u9a7e\u9a76\u884c\u7a0b : " + day.toString());
            }

            @Override
            public void onFailed(int state, ResponseNtspHeader header) {
                super.onFailed(state, header);
                mRootView.showDayTripError(day);
            }
        });
    }

    /**
     * 加载节日数据
     */
    private void loadFestivalsInternal() {
        // Called only after a successful car-mode year load. The start and finish callbacks do
        // nothing.
        mModel.getFestivalCalendar(new PresenterCallback<Map<CalendarDay, DayFestivalBean>>() {
            @Override
            public void onSucceed(Map<CalendarDay, DayFestivalBean> dayFestivalBeanMap) {
                mRootView.showFestivals(dayFestivalBeanMap);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Returns January 1 of the model's first calendar year, for example 2019-01-01 when that
     * calendar falls in June 2019. Returns null when there is no first calendar, so every caller
     * checks for null.
     */
    @NonNull
    private CalendarDay getYearStartDay() {
        if (mModel.getFirstCalendar() == null) {
            return null;
        }
        return new CalendarDay(mModel.getFirstCalendar().get(Calendar.YEAR), 1, 1);
    }


    /**
     * 加载上一年数据
     */
    public void loadPrevYear() {
        // Offline, or with no first calendar, the previous-year control is simply disabled.
        if (!NetworkUtils.checkNetwork()) {
            mRootView.disablePrevYear();
            return;
        }
        if (mModel.getFirstCalendar() == null) {
            mRootView.disablePrevYear();
            return;
        }
        // Example: data loaded for 2018–2023 makes year 2017. If the first calendar year is 2018,
        // 2017 >= 2018 fails, so loading stops and the control is disabled.
        if (year >= mModel.getFirstCalendar().get(Calendar.YEAR)) {
            loadYearData(2);
        } else {
            mRootView.disablePrevYear();
            mRootView.setRefreshing(false);
        }
    }


    /**
     * 加载处理年视图下的数据加载, 非从年视图界面进入到日历界面默认加载第一年
     */
    public void loadCurrentYearData() {
        // Loads with kind 0 only when year has not dropped below the first calendar year.
        if (mModel.getFirstCalendar() == null) {
            return;
        }

        if (year >= mModel.getFirstCalendar().get(Calendar.YEAR)) {
            loadYearData(0);
        }
    }

    /**
     * 加载指定周的数据,周视图切换可能导致日历数据需要加载一年的数据
     *
     * @param position 周的位置偏移
     */
    public void onWeekChanged(int position) {
        // position counts weeks from January 1 of the first calendar year. A load starts only when
        // that week falls before the earliest loaded year.
        LogUtils.debug(TAG, "loadWeek position:" + position);
        CalendarDay firstDay = getYearStartDay();
        if (firstDay == null) {
            return;
        }

        CalendarDay offset = CalendarHelper.offsetWeek(firstDay, position);
        LogUtils.debug(TAG, "loadWeek Day :" + offset.getYear() + "-" + offset.getMonth() + "-" + offset.getDay());
        if (offset.getYear() < minYear) {
            loadCurrentYearData();
        }
    }

    /**
     * Loads the calendar's year data; displayType 0 (the day view) loads in car mode, which shows
     * the requested day once the data arrives.
     */
    public void loadCalendar(int displayType) {
        // Any displayType other than 0 turns car mode off for this load.
        carMode = displayType == 0;
        loadYearData(0);
    }

    /**
     * A day page was shown; position counts days from January 1 of the first calendar year.
     */
    public void onDayPageSelected(int position) {
        CalendarDay firstDay = getYearStartDay();
        if (firstDay != null) {
            onDayChanged(CalendarHelper.addDays(firstDay, position));
        }
    }

    /**
     * 加载指定天的数据,月视图切换可能导致日历数据需要加载一年的数据
     *
     * @param day
     */
    public void onDayChanged(CalendarDay day) {
        if (day == null) {
            return;
        }
        LogUtils.debug(TAG, "show Day :" + day.getYear() + "-" + day.getMonth() + "-" + day.getDay());
        // minYear is 0 until the first successful load sets it.
        if (day.getYear() < minYear) {
            loadCurrentYearData();
        }
    }

    /**
     * Both are set from the first and last keys of the model's year map on each successful load.
     */
    private int minYear;        //已加载行程最小年份
    private int maxYear;        //已加载行程最大年份


    /**
     * 加载下一年数据, 当离线模式时不进行下一年数据的请求
     */
    public void loadNextYear() {
        // Same checks as loadPrevYear, but it disables the next-year control and loads with kind
        // 1. Both fetch the year held in year.
        if (!NetworkUtils.checkNetwork()) {
            mRootView.disableNextYear();
            return;
        }
        if (mModel.getFirstCalendar() == null) {
            mRootView.disableNextYear();
            return;
        }
        if (year >= mModel.getFirstCalendar().get(Calendar.YEAR)) {
            loadYearData(1);
        } else {
            mRootView.disableNextYear();
            mRootView.setRefreshing(false);
        }
    }

    /**
     * For kind 0 with a selected day, it loads the first year from mModel.getYears(), in iteration
     * order, that is not before that day's year. Example: day in 2021, years 2019, 2020, 2022
     * loads 2022. If none matches, nothing loads, but selectedDay is still cleared.
     */
    public void loadYearData(final int what) {
        //如果新增或者删除了行程数据之后 需要重新加载对应日期的数据
        if (what == 0 && selectedDay != null) {
            for (Integer next : mModel.getYears()) {
                if (next.intValue() >= selectedDay.getYear()) {
                    loadYearEvents(0, next);
                    break;
                }
            }
            selectedDay = null;
        } else {
            loadYearEvents(what, year);
        }
    }

    /**
     * 加载指定年份的行程数据和车务数据
     */
    public void loadYearEvents(final int what, final int loadYear) {
        // what decides the final view steps and which control updateLoadState resets. loadYear is
        // the year requested from the model.
        mModel.loadTripAndAffair(vehicleId, loadYear, new PresenterCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean aBoolean) {
                // The view may have detached while the request was running.
                if (mRootView == null) {
                    return;
                }
                if (aBoolean) {
                    Map<CalendarDay, DayEventBean> dayEvents = mModel.getDayEvents();
                    Map<CalendarMonth, MonthEventBean> monthEvents = mModel.getMonthEvents();
                    SparseArray<YearEventBean> yearEvents = mModel.getYearEvents();
                    // SparseArray keeps keys in ascending order, so index 0 is the earliest loaded
                    // year and the last index is the latest.
                    YearEventBean first = yearEvents.get(yearEvents.keyAt(0));
                    YearEventBean last = yearEvents.get(yearEvents.keyAt(yearEvents.size() - 1));
                    //显示行程实际数据的最后一年 和系统时间中的最后一年是不一样的
                    //如果当前显示的页面是系统时间最后一年的数据 则不能滚动化 底部的滑动切换时间需要切换
                    //系统当前年份大于行程数据最大年份，则可切换可加载下一年
                    if (mModel.getFirstCalendar() == null) {
                        // Without a first calendar nothing is shown. Only the load state is reset.
                        updateLoadState(what);
                        return;
                    }

                    if (currentYear != mModel.getFirstCalendar().get(Calendar.YEAR) || dataYear != last.year) {
                        dataYear = last.year;
                        currentYear = mModel.getFirstCalendar().get(Calendar.YEAR);
                        mRootView.showYearMonthPicker(currentYear, dataYear);
                    }

                    // Example: loaded years 2019–2023 give minYear 2019, maxYear 2023 and year
                    // 2018, the target of the next previous or next load.
                    minYear = first.year;
                    maxYear = last.year;
                    year = minYear - 1;
                    // Outside car mode, a previous-year load moves the displayed year to the year
                    // just fetched.
                    if (!carMode && what == 2) {
                        displayYear = loadYear;
                    }
                    //显示数据
                    mRootView.showYearSummary(minYear, maxYear, displayYear, yearEvents);
                    mRootView.showCalendarData(minYear, maxYear, displayYear, monthEvents, dayEvents);
                    mRootView.showDayEvents(dayEvents);
                    mRootView.showEventRange(mModel.getLicenseState(), new CalendarDay(mModel.getFirstCalendar().get(Calendar.YEAR), 1, 1), new CalendarDay(maxYear, 12, 31), dayEvents);
                    switch (what) {
                        case 0:
                            // Only car mode jumps to the stored display date and scrolls the week
                            // strip to it.
                            if (carMode) {
                                showTripDate(displayYear, displayMonth, displayDay);
                                updateWeekOffset(new CalendarDay(displayYear, displayMonth, displayDay));
                            }
                            break;
                        case 1:
                            mRootView.showMonthSelected(loadYear);
                            mRootView.showYearTitle(displayYear);
                            break;
                        case 2:
                            mRootView.onYearChanged(displayYear);
                            if (carMode) {
                                mRootView.updateYearMonth(displayYear, displayMonth);
                            } else {
                                // Outside car mode, a previous-year load shows December statistics
                                // for the displayed year.
                                mRootView.showMonthStatistics(displayYear, 12);
                                mRootView.updateYearMonth(displayYear, 12);
                            }
                            break;
                    }
                    if (carMode) {
                        loadFestivalsInternal();
                    }
                } else {
                    // A false result shows the empty state only in car mode. Otherwise the view is
                    // left as it was.
                    if (carMode) {
                        mRootView.showNoTripData();
                    }
                }
                // Runs on success and on a false result, so the control or progress dialog is
                // always reset.
                updateLoadState(what);
            }

            @Override
            public void onStart() {
                // Car mode always shows its own indicator. Otherwise only kind-0 loads show the
                // general one.
                if (carMode) {
                    mRootView.showCarLoading();
                } else if (what == 0) {
                    mRootView.showLoading();
                }
            }

            @Override
            public void onFinish() {
                if (mRootView == null) {
                    return;
                }
                // Clearing carMode here means only the first load after loadCalendar(0) runs in
                // car mode. Later year loads use the normal path.
                if (carMode) {
                    mRootView.hideCarLoading();
                    carMode = false;
                } else {
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onFailed(int error, ResponseNtspHeader header) {
                // A negative code is reported as a network error. Other codes go to the base
                // handler. Both paths reset the load state.
                if (error < 0) {
                    mRootView.networkError();
                } else {
                    super.onFailed(error, header);
                }
                updateLoadState(what);
            }
        });
    }


    /**
     * 重置按钮状态
     */
    private void updateLoadState(int what) {
        // Kind 2 disables previous, 1 disables next, and 0 dismisses the progress dialog. Other
        // values change nothing.
        if (what == 2) {
            mRootView.disablePrevYear();
        } else if (what == 1) {
            mRootView.disableNextYear();
        } else if (what == 0) {
            ProgressDialogUtils.dismissProgress();
        }
    }

    /**
     * Marks data as changed and stores the event's date, parsed with type 0, as selectedDay. If
     * parsing throws, the error is printed and selectedDay keeps its earlier value.
     */
    public void onEvent(VehicleAffairsEvent event) {
        LogUtils.info("Event", "========== VehicleAffairsEvent ============");
        dataChanged = true;
        if (event.getDate() != null) {
            try {
                LogUtils.debug(TAG, "delete date:" + event.getDate());
                Date parseDate = TimeUtils.parseDateByType(event.getDate(), 0);
                Calendar cal = Calendar.getInstance();
                cal.setTime(parseDate);
                LogUtils.debug(TAG, "Calendar date:" + cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.DAY_OF_MONTH));
                selectedDay = new CalendarDay(cal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //如果是删除的车务数据 需要直接移除缓存中的数据
        if (event.type == VehicleAffairsEvent.Type.DELETE) {
            // For a delete, the cached day entry for selectedDay is removed at once, without
            // waiting for a reload.
            Map<CalendarDay, DayEventBean> dayEvents = mModel.getDayEvents();
            dayEvents.remove(selectedDay);
        }
    }

    @Override
    public void onViewAttached(CalendarView rootView) {
        super.onViewAttached(rootView);
        // Removing before posting means repeated attaches within 500 ms run loadTask only once.
        handler.removeCallbacks(loadTask);
        handler.postDelayed(loadTask, 500L);
    }

    public void onYearMonthChanged(int year, int month) {
        // Unchanged values are ignored. The view hears about the new year only while the year
        // picker is open.
        if (year != this.displayYear || month != displayMonth) {
            LogUtils.debug(TAG, "year:" + this.displayYear + ";month:" + displayMonth);
            this.displayYear = year;
            this.displayMonth = month;
            if (mRootView.isYearPickerShown()) {
                mRootView.onYearChanged(this.displayYear);
            }
        }
    }

    /**
     * 刷新展示当年和月份的显示
     */
    public void refreshYearMonth() {
        // Pushes the stored display year and month to the view without changing them.
        mRootView.updateYearMonth(displayYear, displayMonth);
    }

    /**
     * 设置年月，不显示动画
     *
     * @param year
     * @param month
     */
    public void setYearMonth(int year, int month) {
        // Unlike setYearMonthSilently, this also updates the view.
        this.displayYear = year;
        this.displayMonth = month;
        mRootView.updateYearMonth(year, month);
    }

    /**
     * 日历界面的行程时间显示  当前页面数据变化则刷新 显示当前页面日历的第一天
     *
     * @param year
     * @param month
     */
    public void showTripDate(int year, int month, int day) {
        // Only forwards the date. Callers pair it with updateWeekOffset to scroll too.
        mRootView.showDate(year, month, day);
    }

    /**
     * 年视图界面的行程时间显示
     */
    public void refreshYear() {
        LogUtils.debug(TAG, "currYear:" + displayYear);
        mRootView.showYearTitle(displayYear);
    }

    /**
     * 删除指定日期的行程 保存该日期选中 删除结果服务器返回才计算
     *
     * @param day
     * @param tripid
     */
    public void deleteTripDay(final CalendarDay day, String tripid) {
        // selectedDay is set before the request, so the next kind-0 load refetches the year of the
        // deleted trip.
        selectedDay = day;
        mModel.deleteTrip(vehicleId, tripid, day, new PresenterCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean aBoolean) {
                // On a true result, the view reloads and the day's trips are fetched again.
                // Listeners on both event buses are also notified. A false result does nothing.
                if (aBoolean) {
                    //提示成功之后刷新最新的行程
                    mRootView.loading();
                    loadDayTrips(day);
                    EventBus.getDefault().post(new TripCalendarItemDeleteEvent(day.getCalendar()));
                    LiveEventBus.get(RemindUpdateEvent.class).post(new RemindUpdateEvent());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 底部显示日历返回顶部时不改变数据的显示年份
     *
     * @param year
     * @param month
     */
    public void setYearMonthSilently(int year, int month) {
        // Changes only the stored year and month. Nothing is sent to the view.
        this.displayYear = year;
        this.displayMonth = month;
    }


    /**
     * 周视图切换滑动时更新周偏移量 每次顶部日历对话框显示时, 需更新位于屏幕中间的周
     *
     * @param calendarDay
     */
    public void updateWeekOffset(CalendarDay calendarDay) {
        // A ParseException from the date calculation is printed, and no scroll happens.
        try {
            CalendarDay yearStartDay = getYearStartDay();
            if (calendarDay == null || yearStartDay == null) {
                return;
            }
            // The scroll position is the TimeUtils.daysBetween result from January 1 of the first
            // calendar year to the given day.
            int interval = TimeUtils.daysBetween(yearStartDay.getDate(), calendarDay.getDate());
            mRootView.scrollToDay(interval);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开选中日期的行程轨迹
     */
    public void openTripTrackMap(CalendarDay date) {
        // Uses the model's cached trips for that day. With at least one trip, it opens the track
        // page with the date formatted as yyyy-MM-dd in the default locale. Otherwise it shows a
        // toast. A null date does nothing.
        if (date != null) {
            TripSetItem[] tripSetItems = mModel.getTripSetsForDay(date);
            if (tripSetItems != null && tripSetItems.length > 0) {
                TripTrackMapActivity.startDayTrackActivity(mRootView.getContext(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getDate()));
            } else {
                ToastUtils.showToast("\u60a8\u7684\u8f66\u8f86\u5728\u6b64\u65f6\u95f4\u6bb5\u5185\uff0c\u5e76\u65e0\u8f68\u8ff9\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
            }
        }
    }

    /**
     * 打开选中的不同日期范围内的行程轨迹
     */
    public void openTripTrackMapRange(String start, String end) {
        // The start and end strings are passed through unchanged.
        TripTrackMapActivity.startRangeTrackActivity(mRootView.getContext(), start, end);
    }

}
