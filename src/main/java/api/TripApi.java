/*
 * Static wrappers for trip, footprint and driving-statistics endpoints under /dx/trip/, each
 * building a parameter map from ApiBase and handing it to RequestManager. Most statistics come in
 * pairs: one method sends only a statistics type, and its "natural" twin adds year and month and
 * posts to the same path with "natural" appended. Most methods start from getSignedParams; only
 * the two footprint calls, getRealTimeState and getTripTrackAnalysis use getParams.
 * getRealTimeState alone calls sendRequest with a caller-chosen method, and getTripAnalysis alone
 * calls postRequestOptional; the rest use postRequest. Some keys are optional: vehicleid is left
 * out when empty in getTrack and getTripAnalysis, and date when null in getTripSetByDate.
 */
package api;

import android.text.TextUtils;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import com.zalvodex.mobile.api.response.AvgOilStatisticsResponse;
import com.zalvodex.mobile.api.response.CarbonEmissionStatisticsResponse;
import com.zalvodex.mobile.api.response.DateTripReportResponse;
import com.zalvodex.mobile.api.response.DayTrackResponse;
import com.zalvodex.mobile.api.response.DistanceStatisticsResponse;
import com.zalvodex.mobile.api.response.DurationStatisticsResponse;
import com.zalvodex.mobile.api.response.FootmarkResponse;
import com.zalvodex.mobile.api.response.FuelBillsStatisticsResponse;
import com.zalvodex.mobile.api.response.RealTimeStateResponse;
import com.zalvodex.mobile.api.response.TrackResponse;
import com.zalvodex.mobile.api.response.TripAnalysisResponse;
import com.zalvodex.mobile.api.response.TripStatisticsResponse;
import com.zalvodex.mobile.api.response.TripTrackAnalysisResponse;

import java.util.Date;
import java.util.HashMap;

public class TripApi extends ApiBase {
    /**
     * 得到指定日期的数据点
     *
     * @param date     日期
     * @param listener listener
     */
    public static void getDayTrack(String date, ApiResponseListener<DayTrackResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // The date string is sent exactly as given; no formatting or validation happens here.
        params.put("date", date);
        // Returns DayTrackResponse, the same type getDayTrackByDuration uses, so one listener type
        // serves both the single-day and the range query.
        RequestManager.getInstance().postRequest("/dx/trip/gettrackbydate", params, DayTrackResponse.class, listener, tag);
    }

    /**
     * 足迹数据
     *
     * @param type      类型
     * @param vehicleId 车辆ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param listener  listener
     */
    public static void getFootmark(int type, String vehicleId, String startTime,
                                   String endTime, ApiResponseListener<FootmarkResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("type", type);
        // devicetype is fixed at 0 here and in getNaturalFootmark, whereas getTripTrackAnalysis
        // lets the caller choose it; keep the two footprint methods in step.
        params.put("devicetype", 0);
        params.put("vehicleid", vehicleId);
        params.put("starttime", startTime);
        // The range is given as two strings, while getNaturalFootmark sends year and month instead
        // of starttime and endtime.
        params.put("endtime", endTime);
        RequestManager.getInstance().postRequest("/dx/trip/getfootmark", params,
                FootmarkResponse.class, listener, tag);
    }

    /**
     * 按自然时间获取足迹数据
     *
     * @param type      类型
     * @param vehicleId 车辆ID
     * @param year      年
     * @param month     月
     * @param listener  listener
     */
    public static void getNaturalFootmark(int type, String vehicleId, int year,
                                          int month, ApiResponseListener<FootmarkResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("type", type);
        // Same fixed devicetype of 0 as getFootmark; only the time keys differ between the two
        // calls.
        params.put("devicetype", 0);
        params.put("vehicleid", vehicleId);
        params.put("year", year);
        // year and month go out as plain ints with no range check, so an out-of-range month
        // reaches the server unchanged.
        params.put("month", month);
        RequestManager.getInstance().postRequest("/dx/trip/getfootmarknatural", params,
                FootmarkResponse.class, listener, tag);
    }

    /**
     * 获取车辆实时状态
     *
     * @param method    请求方式
     * @param vehicleId 车辆ID
     * @param stateType 车辆状态查询类型
     * @param listener  listener
     */
    public static void getRealTimeState(int method, String vehicleId, String stateType, ApiResponseListener<RealTimeStateResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // The keys are the short "vehid" and "st" rather than the "vehicleid" used elsewhere in
        // this class; the endpoint expects these exact names.
        params.put("vehid", vehicleId);
        params.put("st", stateType);
        // Unlike the other wrappers, the request method is the caller's int argument, and the
        // trailing true is a fixed argument that callers cannot change.
        RequestManager.getInstance().sendRequest(method, "/dx/trip/getrealtimestate", params, RealTimeStateResponse.class, listener, tag, true);
    }

    /**
     * 平均油耗
     *
     * @param type     统计类型
     * @param listener listener
     */
    public static void getAvgOilStatistics(int type, ApiResponseListener<AvgOilStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // Only the statistics type is added; getNaturalAvgOilStatistics is the same query narrowed
        // by year and month.
        params.put("type", type);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/avgoil", params,
                AvgOilStatisticsResponse.class, listener, tag);
    }

    /**
     * 按自然时间获取平均油耗
     *
     * @param type     统计类型
     * @param year     年
     * @param month    月
     * @param listener listener
     */
    public static void getNaturalAvgOilStatistics(int type, int year, int month, ApiResponseListener<AvgOilStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // The natural variant keeps the "type" key and adds "year" and "month"; its path is the
        // plain one with "natural" appended.
        params.put("type", type);
        params.put("year", year);
        params.put("month", month);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/avgoilnatural", params,
                AvgOilStatisticsResponse.class, listener, tag);
    }

    /**
     * 碳排放量
     *
     * @param type     统计类型
     * @param listener listener
     */
    public static void getCarbonEmissionStatistics(int type, ApiResponseListener<CarbonEmissionStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // Same shape as the average-fuel query: a signed map with just the type.
        params.put("type", type);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/carbonemission", params,
                CarbonEmissionStatisticsResponse.class, listener, tag);
    }

    /**
     * 按自然时间获取碳排放量
     *
     * @param type     统计类型
     * @param year     年
     * @param month    月
     * @param listener listener
     */
    public static void getNaturalCarbonEmissionStatistics(int type, int year, int month, ApiResponseListener<CarbonEmissionStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // Carbon-emission figures for a calendar year and month, with the same three keys as every
        // other natural statistics call.
        params.put("type", type);
        params.put("year", year);
        params.put("month", month);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/carbonemissionnatural", params,
                CarbonEmissionStatisticsResponse.class, listener, tag);
    }

    /**
     * 总里程
     *
     * @param type     统计类型
     * @param listener listener
     */
    public static void getDistanceStatistics(int type, ApiResponseListener<DistanceStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // Distance totals selected by type alone; the natural variant adds year and month.
        params.put("type", type);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/distance", params,
                DistanceStatisticsResponse.class, listener, tag);
    }

    /**
     * 按自然时间获取里程
     *
     * @param type     统计类型
     * @param year     年
     * @param month    月
     * @param listener listener
     */
    public static void getNaturalDistanceStatistics(int type, int year, int month, ApiResponseListener<DistanceStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // The three keys type, year and month are shared by every natural statistics method, so a
        // caller can reuse one set of values across them.
        params.put("type", type);
        params.put("year", year);
        params.put("month", month);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/distancenatural", params,
                DistanceStatisticsResponse.class, listener, tag);
    }

    /**
     * 全部时长
     *
     * @param type     统计类型
     * @param listener listener
     */
    public static void getDurationStatistics(int type, ApiResponseListener<DurationStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // Duration totals selected by type alone.
        params.put("type", type);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/duration", params,
                DurationStatisticsResponse.class, listener, tag);
    }

    /**
     * 按自然时间获取时长
     *
     * @param type     统计类型
     * @param year     年
     * @param month    月
     * @param listener listener
     */
    public static void getNaturalDurationStatistics(int type, int year, int month, ApiResponseListener<DurationStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // Natural-time duration query; the reply type matches getDurationStatistics, so one
        // listener can serve both.
        params.put("type", type);
        params.put("year", year);
        params.put("month", month);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/durationnatural", params,
                DurationStatisticsResponse.class, listener, tag);
    }

    /**
     * 加油费用统计
     *
     * @param type     统计类型
     * @param listener listener
     */
    public static void getFuelBillsStatistics(int type, ApiResponseListener<FuelBillsStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // Fuel-cost totals selected by type alone.
        params.put("type", type);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/fuelbills", params,
                FuelBillsStatisticsResponse.class, listener, tag);
    }

    /**
     * 按自然时间获取加油费用统计
     *
     * @param type     统计类型
     * @param year     年
     * @param month    月
     * @param listener listener
     */
    public static void getNaturalFuelBillsStatistics(int type, int year, int month, ApiResponseListener<FuelBillsStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // Natural-time fuel-cost query, posted to the fuelbills path with "natural" appended.
        params.put("type", type);
        params.put("year", year);
        params.put("month", month);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/fuelbillsnatural", params,
                FuelBillsStatisticsResponse.class, listener, tag);
    }

    /**
     * 获取自然时间的行程统计
     *
     * @param type   类型
     * @param year   年
     * @param month  月
     * @param listener   listener
     */
    public static void getNaturalTripStatistics(int type, int year, int month, ApiResponseListener<TripStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // Trip statistics for a year and month; the reply is the same TripStatisticsResponse that
        // getTripStatistics and removeTrip use.
        params.put("type", type);
        params.put("year", year);
        params.put("month", month);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/tripnatural", params,
                TripStatisticsResponse.class, listener, tag);
    }

    /**
     * 根据类型获取行程统计
     *
     * @param type 类型
     * @param listener   listener
     */
    public static void getTripStatistics(int type, ApiResponseListener<TripStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // Type-only trip statistics on a signed map.
        params.put("type", type);
        RequestManager.getInstance().postRequest("/dx/trip/statistics/trip", params,
                TripStatisticsResponse.class, listener, tag);
    }

    /**
     * 获取数据点
     *
     * @param vehicleId 车辆ID
     * @param tripId    行程ID
     * @param statIndex 统计索引
     * @param listener  listener
     */
    public static void getTrack(String vehicleId, String tripId, String statIndex,
                                ApiResponseListener<TrackResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // The trip ID goes under "rtripid", not "tripid"; getTripAnalysis, getTripTrackAnalysis
        // and removeTrip use the same key.
        params.put("rtripid", tripId);
        // The statistics index is sent as a string, exactly as passed.
        params.put("statindex", statIndex);
        // TextUtils.isEmpty is true for both null and "", so either way the vehicleid key is left
        // out instead of being sent blank; for example, a null vehicle ID with trip "t1" and index
        // "0" sends only rtripid and statindex.
        if (!TextUtils.isEmpty(vehicleId)) {
            params.put("vehicleid", vehicleId);
        }
        RequestManager.getInstance().postRequest("/dx/trip/gettrack", params,
                TrackResponse.class, listener, tag);
    }

    /**
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param listener  listener
     */
    public static void getDayTrackByDuration(String startTime, String endTime,
                                             ApiResponseListener<DayTrackResponse> listener, Object tag) {
        // Same endpoint name as TourRecordApi.getTrackByDuration but under /dx/trip/, and this
        // version sends no vehicle ID.
        HashMap<String, Object> params = getSignedParams();
        params.put("starttime", startTime);
        params.put("endtime", endTime);
        RequestManager.getInstance().postRequest("/dx/trip/gettrackbyduration", params,
                DayTrackResponse.class, listener, tag);
    }

    /**
     * 得到行程分析
     *
     * @param optional  是否可选
     * @param vehicleId 行程所属车辆ID
     * @param tripId    行程ID
     * @param listener  listener
     */
    public static void getTripAnalysis(boolean optional, String vehicleId, String tripId,
                                       ApiResponseListener<TripAnalysisResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // Keys follow getTrack: rtripid is always sent, and vehicleid only when non-empty.
        params.put("rtripid", tripId);
        if (!TextUtils.isEmpty(vehicleId)) {
            params.put("vehicleid", vehicleId);
        }
        // The optional flag is never put in the map; it goes straight to postRequestOptional as
        // its last argument.
        RequestManager.getInstance().postRequestOptional("/dx/trip/gettripanalysis", params,
                TripAnalysisResponse.class, listener, tag, optional);
    }

    /**
     * 得到TRIP轨迹分析
     *
     * @param vehicleId  车辆ID
     * @param tripId     行程ID
     * @param deviceType 设备类型
     * @param listener   listener
     */
    public static void getTripTrackAnalysis(String vehicleId, String tripId, int deviceType,
                                            ApiResponseListener<TripTrackAnalysisResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("rtripid", tripId);
        // Unlike getTrack and getTripAnalysis, vehicleid is put unconditionally here, so an empty
        // or null vehicle ID is still sent.
        params.put("vehicleid", vehicleId);
        // devicetype comes from the caller here, while the footprint calls always send 0.
        params.put("devicetype", deviceType);
        RequestManager.getInstance().postRequest("/dx/trip/gettriptrackanalysis", params,
                TripTrackAnalysisResponse.class, listener, tag);
    }

    /**
     * by date & trip set
     *
     * @param date      日期
     * @param direction 搜索方向
     * @param listener  listener
     */
    public static void getTripSetByDate(Date date, int direction,
                                        ApiResponseListener<DateTripReportResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // A null date leaves the key out entirely; a non-null Date object is stored as-is, so its
        // encoding is decided by RequestManager.
        if (date != null)
            params.put("date", date);
        // direction is always sent, even when the date key is omitted.
        params.put("direction", direction);
        RequestManager.getInstance().postRequest("/dx/trip/gettripsetbydate", params,
                DateTripReportResponse.class, listener, tag);
    }

    /**
     * 删除行程
     *
     * @param tripId    行程ID
     * @param vehicleId 行程所属车辆ID
     * @param listener  listener
     */
    public static void removeTrip(String tripId, String vehicleId,
                                  ApiResponseListener<TripStatisticsResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        params.put("rtripid", tripId);
        // Both rtripid and vehicleid are put unconditionally, unlike getTrack's optional vehicle
        // ID.
        params.put("vehicleid", vehicleId);
        // The reply is parsed as TripStatisticsResponse, the same type the trip statistics queries
        // use.
        RequestManager.getInstance().postRequest("/dx/trip/remove", params,
                TripStatisticsResponse.class, listener, tag);
    }
}
