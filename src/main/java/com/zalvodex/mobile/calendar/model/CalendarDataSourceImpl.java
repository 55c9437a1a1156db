/*
 * Loads and caches the calendar screen's data. loadTripAndAffair posts a per-year request and
 * passes the reply to parseCalendarStats, which decodes comma- and pipe-separated strings into
 * year, month and day beans through the getOrCreate helpers. Those beans stay in shared maps that
 * the plain getters return directly. getFestivalCalendar serves festival, holiday and solar-term
 * names from memory, from a preferences cache or from the server, comparing the saved version with
 * festivalVersion, which only loadTripAndAffair sets. Per-day trip lists are fetched on demand
 * into tripSetsByDate, and deleteTrip drops a day's cached entries once the server accepts the
 * removal.
 */
package com.zalvodex.mobile.calendar.model;

import app.storage.SessionManager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.api.response.DateTripReportResponse;
import com.zalvodex.mobile.api.response.TripSetItem;
import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.DayFestivalBean;
import com.zalvodex.mobile.calendar.entity.MonthEventBean;
import com.zalvodex.mobile.calendar.entity.TripEventBean;
import com.zalvodex.mobile.calendar.entity.YearEventBean;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.CalendarMonth;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.utils.PreferenceUtils;
import com.zalvodex.mobile.utils.TimeUtils;

import com.zalvodex.mobile.utils.LogUtils;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Every cache is a public mutable field shared by the getters and the response callbacks. Lookups
 * build fresh CalendarDay and CalendarMonth keys, so hits depend on those types' equality. Loads
 * overwrite fields on existing beans but never clear the year, month or day maps; deleteTrip is
 * the only path that removes a day.
 */
public class CalendarDataSourceImpl extends BaseRequestParams implements CalendarDataSource {
    /*---------------------------------日历数据UI显示-----------------------------------------------*/
    /**
     * 服务端返回的节日数据版本号
     */
    public int festivalVersion = -1;
    /**
     * 行程和费用第一次出现的日期
     */
    public Calendar firstCalendar;
    
    /**
     * 行程和费用第一次出现的日期字符串
     */
    public String firstDate;
    /**
     * 年统计数据
     */
    public SparseArray<YearEventBean> yearEvents = new SparseArray<>();
    /**
     * 月统计数据
     */
    public Map<CalendarMonth, MonthEventBean> monthEvents = new HashMap<>();
    /**
     * 日统计数据
     */
    public Map<CalendarDay, DayEventBean> dayEvents = new HashMap<>();
    /**
     * 节日统计数据
     */
    public Map<CalendarDay, DayFestivalBean> dayFestivals = new HashMap<>();
    /**
     * 根据日期获取每次行程缓存
     */
    public Map<CalendarDay, TripSetItem[]> tripSetsByDate = new HashMap<>();
    /**
     * 许可状态
     */
    public int licenseState;
    /**
     * 每次加载的行程统计中出现的最大年份
     */
    public TreeSet<Integer> years = new TreeSet<>();

    /**
     * On a miss, stores a new bean that already carries the year, month and day, so callers can
     * set fields on the returned bean and the values land in dayEvents. The month must use the
     * same numbering as the other keys; parseCalendarStats passes Calendar.MONTH plus one.
     */
    public final DayEventBean getOrCreateDayEvent(int year, int month, int day){
        CalendarDay calendarDay = new CalendarDay(year, month, day);
        DayEventBean dayEventBean = dayEvents.get(calendarDay);
        if (dayEventBean == null) {
            dayEventBean = new DayEventBean();
            dayEventBean.year = year;
            dayEventBean.month = month;
            dayEventBean.day = day;
            dayEvents.put(calendarDay, dayEventBean);
        }
        return dayEventBean;
    }

    /**
     * Keys the bean by the Calendar's current date and creates one on a miss. A day that is both a
     * festival and a holiday therefore shares one bean that carries both names.
     */
    public final DayFestivalBean getOrCreateDayFestival(Calendar calendar){
        CalendarDay calendarDay = new CalendarDay(calendar);
        if (dayFestivals.containsKey(calendarDay)) {
            return dayFestivals.get(calendarDay);
        } else {
            DayFestivalBean festivalBean = new DayFestivalBean(calendarDay.getYear(),
                    calendarDay.getMonth(), calendarDay.getDay());
            dayFestivals.put(calendarDay, festivalBean);
            return festivalBean;
        }
    }

    /**
     * Drops the whole day bean, trip totals and expense strings together. Month, year and festival
     * data stay as they were.
     */
    public final void removeDayEvent(int year, int month, int day) {
        CalendarDay calendarDay = new CalendarDay(year, month, day);
        if (dayEvents.containsKey(calendarDay)) {
            dayEvents.remove(calendarDay);
        }
    }

    /**
     * Same get-or-insert pattern as the day helper. The trip and expense passes each fill their
     * own field on the shared bean.
     */
    public final MonthEventBean getOrCreateMonthEvent(int year, int month){
        CalendarMonth calendarMonth = new CalendarMonth(year, month);
        MonthEventBean monthEventBean = monthEvents.get(calendarMonth);
        if (monthEventBean == null) {
            monthEventBean = new MonthEventBean();
            monthEventBean.year = year;
            monthEventBean.month = month;
            monthEvents.put(calendarMonth, monthEventBean);
        }
        return monthEventBean;
    }

    /**
     * The SparseArray is keyed directly by the year integer, so no wrapper key is built.
     */
    public final YearEventBean getOrCreateYearEvent(int year) {
        YearEventBean result = yearEvents.get(year);
        if (result == null) {
            result = new YearEventBean();
            result.year = year;
            yearEvents.put(year, result);
        }
        return result;
    }

    /**
     * Decodes one year's three comma-separated lists of name|day-of-year entries into
     * DayFestivalBean names. A single Calendar is reused: YEAR is set once, then DAY_OF_YEAR is
     * set for each entry, and Calendar's field resolution turns that into a month and day.
     */
    public final void applyFestivals(FestivalCalendar calendar) {
        if (calendar == null) {
            return;
        }
        Calendar cc = Calendar.getInstance();
        cc.set(Calendar.YEAR, calendar.year);

        if (!TextUtils.isEmpty(calendar.festivals)) {
            String[] festivals = calendar.festivals.split(",");
            if (festivals.length > 0) {
                for (String item : festivals) {
                    if (!TextUtils.isEmpty(item)) {
                        // Entries without a day part are skipped, and a non-numeric day is logged
                        // without stopping the rest. For example, name|45 marks the 14th of
                        // February.
                        String[] split = item.split("\\|");
                        if (split.length > 1) {
                            try {
                                cc.set(Calendar.DAY_OF_YEAR, Integer.parseInt(split[1]));
                                getOrCreateDayFestival(cc).festivalName = split[0];
                            } catch (NumberFormatException e) {
                                LogUtils.error("节日数据解析错误" + split[0] + " : " + split[1]);
                            }
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(calendar.holidays)) {
            String[] hodidays = calendar.holidays.split(",");
            if (hodidays.length > 0) {
                for (String item : hodidays) {
                    if (!TextUtils.isEmpty(item)) {
                        String[] split = item.split("\\|");
                        if (split.length > 1) {
                            String holidayName = split[0];
                            // A holiday entry may list several days after its name. For example,
                            // name|40|41|42 gives the 9th, 10th and 11th of February the same
                            // holidayName. Each bad number is logged and skipped on its own.
                            for (int i = 1; i < split.length; i++) {
                                try {
                                    cc.set(Calendar.DAY_OF_YEAR, Integer.parseInt(split[i]));
                                    getOrCreateDayFestival(cc).holidayName = holidayName;
                                } catch (NumberFormatException e) {
                                    LogUtils.error("假日数据解析错误" + holidayName + " : " + split[i]);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(calendar.solaritems)) {
            String[] solaritems = calendar.solaritems.split(",");
            if (solaritems.length > 0) {
                for (String item : solaritems) {
                    if (!TextUtils.isEmpty(item)) {
                        String[] split = item.split("\\|");
                        if (split.length > 1) {
                            try {
                                cc.set(Calendar.DAY_OF_YEAR, Integer.parseInt(split[1]));
                                getOrCreateDayFestival(cc).solaritemName = split[0];
                            } catch (NumberFormatException e) {
                                LogUtils.error("节气数据解析错误" + split[0] + " : " + split[1]);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public SparseArray<YearEventBean> getYearEvents() {
        return yearEvents;
    }

    /**
     * Walks the trip stats first, then the expense stats, writing both into the same beans, so a
     * year present in both lists ends up with trip and cost fields together. A null array, or a
     * month or day entry with too few pipe parts or a non-numeric index, throws out of this
     * method. loadTripAndAffair catches that and reports FALSE, and whatever was written before
     * the throw stays.
     */
    public void parseCalendarStats(YearCalendar[] tripstats, YearCalendar[] affairStats) {
        // max is updated before the statcalendar null check, so it includes years whose
        // statcalendar is null.
        int max = 0;
        Calendar cc = Calendar.getInstance();
        for (YearCalendar stat : tripstats) {
            if (stat == null) {
                continue;
            }
            YearEventBean yearEventBean = getOrCreateYearEvent(stat.year);
            if (stat.year > max) {
                max = stat.year;
            }
            if (stat.statcalendar == null) {
                continue;
            }
            // An empty yearstat yields a bean with null strings and count 0.
            yearEventBean.tripEventBean = new TripEventBean(stat.statcalendar.yearstat);
            if (!TextUtils.isEmpty(stat.statcalendar.monthstat)) {
                String ms = stat.statcalendar.monthstat;
                String[] ms_list = ms.split(",");
                if (ms_list.length > 0) {
                    for (String item : ms_list) {
                        if (!TextUtils.isEmpty(item)) {
                            // Each month entry is month followed by five trip parts. split[0] is
                            // used as is, and parts 1 to 5 fill distance, fuel use, fuel cost,
                            // time and count, in that order.
                            String[] split = item.split("\\|");
                            getOrCreateMonthEvent(stat.year, Integer.parseInt(split[0]))
                                    .tripEventBean = new TripEventBean(split[1], split[2], split[3],
                                    split[4], split[5]);
                        }
                    }
                }
            }
            // YEAR must be set before DAY_OF_YEAR so that each day index resolves within this
            // stat's year. The shared Calendar is reset here for each year.
            cc.set(Calendar.YEAR, stat.year);
            String ds = stat.statcalendar.daystat;
            if (!TextUtils.isEmpty(ds)) {
                String[] days = ds.split(",");
                if (days.length > 0) {
                    for (String item : days) {
                        if (!TextUtils.isEmpty(item)) {
                            String[] split = item.split("\\|");
                            // The day index becomes a 1-based month and a day of month, so the
                            // year matters: index 60 is the 29th of February in a leap year, but
                            // the 1st of March otherwise.
                            cc.set(Calendar.DAY_OF_YEAR, Integer.parseInt(split[0]));
                            getOrCreateDayEvent(cc.get(Calendar.YEAR), cc.get(Calendar.MONTH) + 1,
                                    cc.get(Calendar.DAY_OF_MONTH))
                                    .tripEventBean = new TripEventBean(split[1], split[2], split[3],
                                    split[4], split[5]);
                        }
                    }

                }
            }
        }
        // Only the largest trip-stat year is recorded; expense years never add to years.
        if (max > 0) {
            years.add(max);
        }
        for (YearCalendar stat : affairStats) {
            // Unlike trip years, an expense year with a null statcalendar gets no YearEventBean.
            if (stat == null || stat.statcalendar == null) {
                continue;
            }
            YearEventBean yearEventBean = getOrCreateYearEvent(stat.year);
            yearEventBean.affairTotalCost = stat.statcalendar.yearstat;
            if (!TextUtils.isEmpty(stat.statcalendar.monthstat)) {
                String ms = stat.statcalendar.monthstat;
                String[] ms_list = ms.split(",");
                for (String item : ms_list) {
                    if (!TextUtils.isEmpty(item)) {
                        String[] split = item.split("\\|");
                        getOrCreateMonthEvent(stat.year, Integer.parseInt(split[0]))
                                .affairTotalCost = split[1];
                    }
                }
            }
            cc.set(Calendar.YEAR, stat.year);
            String ds = stat.statcalendar.daystat;
            if (!TextUtils.isEmpty(ds)) {
                String[] days = ds.split(",");
                for (String item : days) {
                    if (!TextUtils.isEmpty(item)) {
                        String[] split = item.split("\\|");
                        // A day expense entry needs exactly seven parts: the day index, then the
                        // oil, maintenance, insurance, annual inspection, repair and other costs.
                        // Any other count is logged and the entry skipped.
                        if (split.length != 7) {
                            LogUtils.info("日历车务数据有问题!!!!!");
                            continue;
                        }
                        cc.set(Calendar.DAY_OF_YEAR, Integer.parseInt(split[0]));
                        DayEventBean dayEventBean = getOrCreateDayEvent(cc.get(Calendar.YEAR),
                                cc.get(Calendar.MONTH) + 1, cc.get(Calendar.DAY_OF_MONTH));
                        // Trimming keeps spaces around the pipes out of the stored strings.
                        dayEventBean.affairOilCost = split[1].trim();
                        dayEventBean.affairMaintainCost = split[2].trim();
                        dayEventBean.affairInsuranceCost = split[3].trim();
                        dayEventBean.affairAnnualInspectionCost = split[4].trim();
                        dayEventBean.affairRepairCost = split[5].trim();
                        dayEventBean.affairOtherCost = split[6].trim();
                    }
                }
            }
        }
    }

    @Override
    public Map<CalendarDay, DayEventBean> getDayEvents() {
        return dayEvents;
    }

    @Override
    public int getLicenseState() {
        return licenseState;
    }

    /**
     * Picks a source in three steps. First, the in-memory map if it is non-empty and the saved
     * version equals festivalVersion. Second, the JSON in preferences if the saved version is
     * positive and not below festivalVersion. Otherwise, a server request with year -1. With a
     * saved version of 5, festivalVersion 5 and a filled map return the map, festivalVersion 3 or
     * -1 rebuilds from the JSON, and festivalVersion 6 goes to the server.
     */
    @Override
    public void getFestivalCalendar(PresenterCallback<Map<CalendarDay, DayFestivalBean>> callback) {
        int version = PreferenceUtils.getIntPreference(MyApplication.getInstance2(), "festivalversion", -1);
        if (dayFestivals != null && dayFestivals.size()>0 && version == festivalVersion) {
            if (callback != null) {
                callback.onSucceed(dayFestivals);
            }

        } else if (version > 0 && version >= festivalVersion){
            //使用本地缓存的节日数据
            String festivalJson = PreferenceUtils.getStringPreference(MyApplication.getInstance2(), "festivalJson");
            if (!TextUtils.isEmpty(festivalJson)) {
                Type listOfTestObject = new TypeToken<List<FestivalCalendar>>(){}.getType();
                List<FestivalCalendar> festivalCalendarList = new Gson().fromJson(festivalJson, listOfTestObject);
                if (festivalCalendarList != null && festivalCalendarList.size() > 0){
                    // The map is cleared only when the JSON decodes to a non-empty list. With a
                    // missing or empty cache, the callback still receives the current map, which
                    // may be empty.
                    dayFestivals.clear();
                    for (FestivalCalendar calendar : festivalCalendarList) {
                        if (calendar != null) {
                            applyFestivals(calendar);
                        }
                    }
                }
            }
            if (callback != null) {
                callback.onSucceed(dayFestivals);
            }

        } else {
            HashMap<String, Object> body = getBaseRequestParams();
            body.put("year", -1);
            RequestManager.getInstance().postRequestOptional("/calendar/getfestival", body,
                    FestivalResponse.class, new HttpResponseModelListener<FestivalResponse>(
                            callback) {
                        @Override
                        public void onSuccess(int what, Response<FestivalResponse> response) {
                            // Entries replace whatever dayFestivals already holds.
                            if (response.get() != null && response.get().calendar != null) {
                                dayFestivals.clear();
                                for (FestivalCalendar calendar : response.get().calendar) {
                                    applyFestivals(calendar);
                                }

                                // onSucceed is called only when the reply carries a calendar
                                // array.
                                if (callback != null) {
                                    callback.onSucceed(dayFestivals);
                                }

                                // The saved version is festivalVersion from the last
                                // loadTripAndAffair. Together with the JSON, it lets the next call
                                // take the memory or preferences path.
                                PreferenceUtils.putIntPreference(MyApplication.getInstance2(), "festivalversion", festivalVersion);
                                Gson gson = new Gson();
                                // The raw array is stored so that the preferences path can decode
                                // it back into List<FestivalCalendar>.
                                String festivalJson = gson.toJson(response.get().calendar);
                                PreferenceUtils.putStringPreference(MyApplication.getInstance2(), "festivalJson", festivalJson);
                            }
                        }
                    }, this, SessionManager.needsVehicleSelection);
        }
    }

    @Override
    public Calendar getFirstCalendar() {
        return firstCalendar;
    }

    /**
     * A cached day is served at once, with onSucceed then onFinish. Otherwise a request is posted,
     * and on errcode 0 the array is cached under the same day key, so later calls for that day
     * skip the network. callback must not be null.
     */
    @Override
    public void getTripSetByDate(String vehicleid, Date date,
                                 PresenterCallback<TripSetItem[]> callback) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        CalendarDay calendarDay = new CalendarDay(instance);
        if (tripSetsByDate.containsKey(calendarDay)) {
            callback.onSucceed(tripSetsByDate.get(calendarDay));
            callback.onFinish();
        } else {
            HashMap<String, Object> body = getBaseRequestParams();
            if (date != null) {
                body.put("date", date);
            }
            body.put("vehicleid", vehicleid);
            body.put("direction", 0);
            body.put("devicetype", 0);
            RequestManager.getInstance().postRequestOptional("/dx/trip/gettripsetbydate", body,
                    DateTripReportResponse.class,
                    new HttpResponseModelListener<DateTripReportResponse>(callback) {
                        @Override
                        public void onSuccess(int what, Response<DateTripReportResponse> response) {
                            if (response.get().getNtspheader().getErrcode() == 0) {
                                TripSetItem[] tripSets = response.get().getTripset();
                                // The array is cached even if it is null, and containsKey then
                                // serves that null for the day.
                                tripSetsByDate.put(calendarDay, tripSets);
                                callback.onSucceed(tripSets);
                            }
                        }
                    }, this, SessionManager.needsVehicleSelection);
        }
    }

    @Override
    public void loadTripAndAffair(String vehicleid, int year, final PresenterCallback<Boolean> callback) {
        HashMap<String, Object> body = getBaseRequestParams();
        body.put("devicetype", 0);
        body.put("vehicleid", vehicleid);
        body.put("year", year);
        RequestManager.getInstance().postRequestOptional("/calendar/gettripandaffair", body, TripAndAffairResponse.class,
                new HttpResponseModelListener<TripAndAffairResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<TripAndAffairResponse> response) {
                        if (response.get().getNtspheader().getErrcode() == 0) {
                            TripAndAffairResponse item = response.get();
                            // Set before parsing, so getFestivalCalendar sees the new version even
                            // if parsing fails.
                            festivalVersion = item.festivalversion;
                            firstDate = item.firstdate;
                            // An empty firstdate keeps the previous firstCalendar, even though
                            // firstDate itself is overwritten.
                            if (!TextUtils.isEmpty(firstDate)) {
                                try {
                                    if (firstCalendar == null) {
                                        firstCalendar = Calendar.getInstance();
                                    }
                                    // If parsing fails, the error is printed; a firstCalendar
                                    // created just above keeps the current time.
                                    firstCalendar.setTime(TimeUtils.parseDateByType(item.firstdate, 0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            licenseState = item.licensestate;
                            try {
                                parseCalendarStats(item.tripstat, item.affairstat);
                                if (callback != null) {
                                    callback.onSucceed(Boolean.TRUE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.error("日历数据解析异常!!");
                                if (callback != null) {
                                    callback.onSucceed(Boolean.FALSE);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onSucceed(Boolean.FALSE);
                            }
                        }

                    }
                }, this, SessionManager.needsVehicleSelection);
    }

    /**
     * On errcode 0, drops the day's cached trip list and its whole DayEventBean, so the next
     * getTripSetByDate call refetches. Month and year totals are left unchanged. callback must not
     * be null.
     */
    @Override
    public void deleteTrip(String vehicleId, final String tripId, final CalendarDay day, final PresenterCallback<Boolean> callback) {
        HashMap<String, Object> body = getBaseRequestParams();
        body.put("rtripid", tripId);
        body.put("vehicleid", vehicleId);
        RequestManager.getInstance().postRequest("/dx/trip/remove", body, ApiResponseBean.class,
                new HttpResponseModelListener<ApiResponseBean>(callback) {
                    @Override
                    public void onSuccess(int what, Response<ApiResponseBean> response) {
                        if(response.get().getNtspheader().getErrcode() == 0){
                            tripSetsByDate.remove(day);
                            // The key is rebuilt from these parts, so getMonth must use the
                            // numbering that getOrCreateDayEvent stored.
                            removeDayEvent(day.getYear(), day.getMonth(), day.getDay());
                            callback.onSucceed(true);
                        } else {
                            callback.onSucceed(false);
                        }
                    }
                }, this);
    }

    @Override
    public Map<CalendarMonth, MonthEventBean> getMonthEvents() {
        return monthEvents;
    }

    @Override
    public TreeSet<Integer> getYears() {
        return years;
    }

    @Override
    public TripSetItem[] getTripSetsForDay(CalendarDay day) {
        // Returns null for a null day or an uncached day, without starting a request.
        return tripSetsByDate != null ? day != null ? tripSetsByDate.get(day) : null : null;
    }
}
