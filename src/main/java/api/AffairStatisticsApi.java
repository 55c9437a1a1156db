/*
 * Each method starts from a fresh header map, adds its own fields and posts to a fixed path,
 * naming the class the reply is parsed into. Nothing is kept between calls, so they may be made in
 * any order and at the same time. Three method names lead to the same vehicle-position request.
 */
package api;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import com.zalvodex.mobile.api.response.AffairStatisticsResponse;
import com.zalvodex.mobile.api.response.GetOverviewResponse;
import com.zalvodex.mobile.api.response.MoveCarResponse;
import com.zalvodex.mobile.api.response.VehiclePositionResponse;
import com.zalvodex.mobile.api.response.WeatherInfoResponse;
import com.zalvodex.mobile.entity.MoveCarN;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.HashMap;

/**
 * The vehicle-life calls beside the affair records: the affairs overview and cost statistics,
 * the vehicles' positions, the move-car list and switch, and the weather. Each is one POST; the
 * result arrives through the listener, with tag handed over unchanged.
 */
public class AffairStatisticsApi extends ApiBase {

	/** 车务概览 */
	public static void getOverview(String vehicleid, ApiResponseListener<GetOverviewResponse> listener, Object tag) {
		// A new map per call, so fields of one request never reach another.
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		RequestManager.getInstance().postRequest("/vehicle/affair/getoverview", params, GetOverviewResponse.class, listener, tag);
	}

	/** 费用统计 */
	public static void getAffairStatistics(String vehicleid, int datamode, ApiResponseListener<AffairStatisticsResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Sent as the int given; this method does not check its value.
		params.put("datamode", datamode);
		RequestManager.getInstance().postRequest("/vehicle/affair/getstatistics", params, AffairStatisticsResponse.class, listener, tag);
	}

	/** 用户全部车辆的位置 */
	public static void getAllVehiclePositions(ApiResponseListener<VehiclePositionResponse> listener, Object tag) {
		// Only the header is sent; the request names no vehicle.
		RequestManager.getInstance().postRequest("/dx/life/getvehicleposition", createParams(), VehiclePositionResponse.class, listener, tag);
	}

	/**
	 * Alias that calls getAllVehiclePositions with the same listener and tag.
	 */
	public static void getAllVehiclePosition(ApiResponseListener<VehiclePositionResponse> listener, Object tag) {
		getAllVehiclePositions(listener, tag);
	}

	/**
	 * A second alias of getAllVehiclePositions.
	 */
	public static void getVehiclePositions(ApiResponseListener<VehiclePositionResponse> listener, Object tag) {
		getAllVehiclePositions(listener, tag);
	}

	/** 用户全部车辆的挪车设置 */
	public static void getMoveCarList(ApiResponseListener<MoveCarResponse> listener, Object tag) {
		RequestManager.getInstance().postRequest("/assistant/movecar/setting/query", createParams(), MoveCarResponse.class, listener, tag);
	}

	/** 更新一辆车的挪车设置 */
	public static void updateCarStatus(MoveCarN car, ApiResponseListener<ApiResponseBean> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		// Id and status are read from car when the call is made; later changes to car are not
		// sent.
		params.put("vehicleid", car.getVehicleid());
		params.put("status", car.getStatus());
		RequestManager.getInstance().postRequest("/assistant/movecar/setting/update", params, ApiResponseBean.class, listener, tag);
	}

	/** 某一位置的天气 */
	public static void getWeatherInfo(double longitude, double latitude, ApiResponseListener<WeatherInfoResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		// Both are plain doubles, put in as boxed values; swapped arguments would not be caught by
		// the compiler.
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		RequestManager.getInstance().postRequest("/dx/life/getweather", params, WeatherInfoResponse.class, listener, tag);
	}
}
