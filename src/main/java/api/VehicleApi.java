/*
 * Wraps server calls about the user's vehicles as static methods: adding, updating and deleting
 * vehicles, linking and unlinking devices, granting and revoking access, licence records,
 * enclosure polygons, move-car settings and trip figures. Each method builds its map from the
 * inherited createParams, adds its keys, and posts the map through the RequestManager singleton
 * with an endpoint path, response class, listener and tag. Nothing is returned or stored, so
 * results arrive only through the listener. Paths span /system/, /dx/ and /assistant/ prefixes,
 * and only queryUserVehicles changes which keys it sends depending on its input.
 */
package api;

import android.text.TextUtils;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import com.zalvodex.mobile.api.response.GetVehicleVersionResponse;
import com.zalvodex.mobile.api.response.MoveCarSettingResponse;
import com.zalvodex.mobile.api.response.OverviewResponse;
import com.zalvodex.mobile.api.response.UserVehicleAddResponse;
import com.zalvodex.mobile.api.response.UserVehicleGetAuthResponse;
import com.zalvodex.mobile.api.response.UserVehicleQueryResponse;
import com.zalvodex.mobile.api.response.UserVehicleUpdateResponse;
import com.zalvodex.mobile.api.response.VehicleEnclosureResponse;
import com.zalvodex.mobile.api.response.VehicleLicenseResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.VehicleLicense;
import com.zalvodex.mobile.vehiclefence.entity.PolygonInfo;

import java.util.HashMap;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.entity.DeviceInfo;

/**
 * Like VehicleAffairApi, it relies on ApiBase for createParams and holds no fields, so every
 * method can be called on its own in any order.
 */
public class VehicleApi extends ApiBase{
	
	/**
	 * 添加油电围栏接口
	 * @param devicetype	设备类型
	 * @param polygonInfo	{@link PolygonInfo}
	 */
	public static void addVehicleEnclosure(int devicetype,PolygonInfo polygonInfo,ApiResponseListener<ApiResponseBean> listener,Object tag){
		HashMap<String, Object> params = createParams();
		// The device type is boxed to Integer and the PolygonInfo object is stored whole under
		// "polygoninfo"; no vehicle id is added by this method.
		params.put("devicetype", devicetype);
		params.put("polygoninfo", polygonInfo);
		RequestManager.getInstance().postRequest("/dx/life/addvehicleenclosure", params, ApiResponseBean.class, listener, tag);
	} 
	
	/**
	 * 邀请车辆授权接口
	 * @param vehicleid 车辆id
	 * @param mobile 手机
	 * @param viewhistory 可查看历史轨迹
	 */
	public static void inviteVehicleAuth(String vehicleid,String mobile,boolean viewhistory,ApiResponseListener<ApiResponseBean> listener,Object tag){
	  HashMap<String, Object> params = createParams();
	  params.put("vehicleid", vehicleid);
	  params.put("mobile", mobile);
	  // The boolean is autoboxed to Boolean; the mobile number is passed exactly as given, with no
	  // format check here.
	  params.put("viewhistory", viewhistory);
	  RequestManager.getInstance().postRequest("/system/user/vehicle/inviteauth", params, ApiResponseBean.class, listener, tag);	  
	}
	
	/**
	 * 添加车辆接口
	 * @param vehicleinfo  	{@link VehicleInfo}
	 */
	public static void addVehicle(VehicleInfo vehicleinfo,ApiResponseListener<UserVehicleAddResponse> listener,Object tag){
		HashMap<String, Object> params = createParams();
		// The whole VehicleInfo is stored under "vehicle"; the reply type UserVehicleAddResponse
		// differs from the plain ApiResponseBean used by most writes here.
		params.put("vehicle", vehicleinfo);
		RequestManager.getInstance().postRequest("/system/user/vehicle/add", params, UserVehicleAddResponse.class, listener, tag);
	}
	
	/**
	 * 更新车辆关联设备信息接口
	 * @param deviceInfo  	{@link DeviceInfo}
	 * @param vehicleid 车辆id
	 * @param mobile 手机
	 * @param checkcode 验证码
	 */
	public static void updateVehicleDevice(DeviceInfo deviceInfo, String vehicleid, String mobile, String checkcode,ApiResponseListener<ApiResponseBean> listener,Object tag) {
		HashMap<String, Object> params = createParams();
		// Four keys are sent together: the DeviceInfo object under "device", the vehicle id, the
		// mobile number and the check code, each stored unchanged.
		params.put("device", deviceInfo);
		params.put("vehicleid", vehicleid);
		params.put("mobile", mobile);
		params.put("checkcode", checkcode);
		RequestManager.getInstance().postRequest("/system/user/vehicle/device/update", params, ApiResponseBean.class, listener, tag);

	}
	
	/**
	 * 取消被授权接口
	 * @param vehicleid
	 */
	public static void cancelBeAuth(String vehicleid,ApiResponseListener<ApiResponseBean> listener,Object tag){
		HashMap<String, Object> params = createParams();
		// Revoking access granted to this user is keyed by vehicle, whereas cancelAuth, which
		// revokes a grant, is keyed by authorization id.
		params.put("vehicleid", vehicleid);
		RequestManager.getInstance().postRequest("/system/user/vehicle/cancelbeauth", params, ApiResponseBean.class, listener, tag);
	}
	
	/**
	 * 取消车辆牌证记录接口
	 * @param vehicleid 车辆ID
	 */
	public static void cancelVehicleLicense(String vehicleid,ApiResponseListener<ApiResponseBean> listener,Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Licence cancel and licence get share the single "vehicleid" key and differ only in path
		// and response type.
		RequestManager.getInstance().postRequest("/system/vehicle/license/cancel", params, ApiResponseBean.class, listener, tag);
	}
	
	/**
	 * 删除车辆信息接口
	 * @param vehicleid 车辆ID
	 */
	public static void deleteVehicle(String vehicleid,ApiResponseListener<ApiResponseBean> listener,Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Vehicle deletion sends only the vehicle id; nothing here touches linked devices or
		// licences.
		RequestManager.getInstance().postRequest("/system/user/vehicle/delete", params, ApiResponseBean.class, listener, tag);
	}
	
	/**
	 * 删除油电围栏接口
	 * @param devicetype 设备类型
	 * @param pid 围栏id
	 */
	public static void deleteVehicleEnclosure(int devicetype,String pid,ApiResponseListener<ApiResponseBean> listener,Object tag){
		HashMap<String, Object> params = createParams();
		params.put("devicetype", devicetype);
		// The enclosure is identified by "pid" together with the device type; no vehicle id is
		// sent.
		params.put("pid", pid);
		RequestManager.getInstance().postRequest("/dx/life/delvehicleenclosure", params, ApiResponseBean.class, listener, tag);
	}
	
	/**
	 * 取消车辆授权接口
	 * @param authid 授权ID
	 */
	public static void cancelAuth(String authid,ApiResponseListener<ApiResponseBean> listener,Object tag){
		HashMap<String, Object> params = createParams();
		// Keyed only by "authid", the grant's id, so the caller needs it from an earlier
		// authorization response.
		params.put("authid", authid);
		RequestManager.getInstance().postRequest("/system/user/vehicle/cancelauth", params, ApiResponseBean.class, listener, tag);
	}
	
	/**
	 * 解除车辆与设备的关联接口
	 * @param vehicleid 车辆id
	 * @param devicetype 设备类型
	 */
	public static void deleteVehicleDevice(String vehicleid,int devicetype,ApiResponseListener<ApiResponseBean> listener,Object tag){
		HashMap<String, Object> params = createParams();
		// Unlinking sends the vehicle id and device type as separate keys; the int is boxed to
		// Integer.
		params.put("vehicleid", vehicleid);
		params.put("devicetype", devicetype);
		RequestManager.getInstance().postRequest("/system/user/vehicle/device/delete", params, ApiResponseBean.class, listener, tag);
	}
	
	/**
	 * 车辆设备查询电子围栏接口
	 * @param getenclosure 设备类型
	 * @param vehicleid 车辆ID
	 */
	public static void getVehicleEnclosure(int getenclosure,String vehicleid,ApiResponseListener<VehicleEnclosureResponse> listener,Object tag){
		HashMap<String, Object> params = createParams();
		// The parameter named getenclosure is the value sent under "devicetype"; unlike the add
		// and delete enclosure methods, the int comes first in the signature but is put into the
		// map second.
		params.put("vehicleid", vehicleid);
		params.put("devicetype", getenclosure);
		RequestManager.getInstance().postRequest("/dx/life/getvehicleenclosure", params, VehicleEnclosureResponse.class, listener, tag);
	}
	
	/**
	 * 获取车辆牌证记录接口
	 * @param vehicleid 车辆ID
	 */
	public static void getVehicleLicense(String vehicleid,ApiResponseListener<VehicleLicenseResponse> listener,Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Licence fetch keyed by vehicle; pairs with saveVehicleLicense and cancelVehicleLicense.
		RequestManager.getInstance().postRequest("/system/vehicle/license/get", params, VehicleLicenseResponse.class, listener, tag);
	}
	
	/**
	 * 获取用户所有关联车辆接口
	 * @param vehicleid  车辆id，可为null或""
	 */
	public static void queryUserVehicles(String vehicleid,ApiResponseListener<UserVehicleQueryResponse> listener,Object tag){
		HashMap<String, Object> params = createParams();
		// TextUtils.isEmpty is true for both null and "", so either leaves the key out entirely:
		// "" sends no "vehicleid", while "v1" sends "vehicleid"="v1".
		if (!TextUtils.isEmpty(vehicleid)) {
			params.put("vehicleid", vehicleid);  
		}
	    RequestManager.getInstance().postRequest("/system/user/vehicle/query", params, UserVehicleQueryResponse.class, listener, tag);  
	}
	
	/**
	 * 获取挪车设置接口
	 * @param vehicleid 车辆id
	 */
	public static void getMoveCarSetting(String vehicleid,ApiResponseListener<MoveCarSettingResponse> listener,Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Move-car settings live under the /assistant/ path, keyed by vehicle.
		RequestManager.getInstance().postRequest("/assistant/movecar/setting/query", params, MoveCarSettingResponse.class, listener, tag);
	}
	
	/**
	 * 查询车辆行程概览接口
	 * @param vehicleid 车辆id
	 */
	public static void getTripOverview(String vehicleid,ApiResponseListener<OverviewResponse> listener,Object tag){
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Trip overview keyed by vehicle, on the /dx/trip/ path shared with the distance and
		// oil-ratio updates below.
		RequestManager.getInstance().postRequest("/dx/trip/getoverview", params, OverviewResponse.class, listener, tag);
	}
	
	/**
	 * 获取车辆版本信息接口
	 */
	public static void getVehicleVersion(ApiResponseListener<GetVehicleVersionResponse> listener,Object tag) {
		HashMap<String, Object> params = createParams();
		// Sends only the base map; no vehicle or user key is added here.
		RequestManager.getInstance().postRequest("/system/user/vehicle/getvehicleversionv2", params, GetVehicleVersionResponse.class, listener, tag);
	}
	
	/**
	 * 获取车辆授权信息接口
	 * @param vehicleid 车辆id
	 */
	public static void getVehicleAuth(String vehicleid,ApiResponseListener<UserVehicleGetAuthResponse> listener,Object tag){
	    HashMap<String, Object> params = createParams();
	    // Authorization info keyed by vehicle under "vehicleid".
	    params.put("vehicleid", vehicleid);
	    RequestManager.getInstance().postRequest("/system/user/vehicle/getauth", params, UserVehicleGetAuthResponse.class, listener, tag);
	}
	
	/**
	 * 保存车辆牌证记录接口
	 * @param vehiclelicense {@link VehicleLicense}
	 */
	public static void saveVehicleLicense(VehicleLicense vehiclelicense,ApiResponseListener<ApiResponseBean> listener,Object tag) {
		HashMap<String, Object> params = createParams();
		// Only the VehicleLicense object is stored, under "vehiclelicense"; unlike the licence get
		// and cancel calls, no separate "vehicleid" key is added.
		params.put("vehiclelicense", vehiclelicense);
		RequestManager.getInstance().postRequest("/system/vehicle/license/save", params, ApiResponseBean.class, listener, tag);
	}
	
	/***
	 * 更新车辆某电子围栏设置接口
	 * @param devicetype 设备类型
	 * @param polygoninfo {@link PolygonInfo}
	 */
	public static void updateVehicleEnclosure(int devicetype,PolygonInfo polygoninfo,ApiResponseListener<ApiResponseBean> listener,Object tag){
		HashMap<String, Object> params = createParams();
		params.put("devicetype", devicetype);
		// Same keys as addVehicleEnclosure; the two differ only in path.
		params.put("polygoninfo", polygoninfo);
		RequestManager.getInstance().postRequest("/dx/life/updatevehicleenclosure", params, ApiResponseBean.class, listener, tag);
	}
	
	/**更新车辆信息接口
	 * @param vehicleinfo {@link VehicleInfo}
	 * @param updatefield 更新字段
	 */
	public static void updateVehicleInfo(VehicleInfo vehicleinfo,int updatefield,ApiResponseListener<UserVehicleUpdateResponse> listener,Object tag){
		HashMap<String, Object> params = createParams();
		params.put("vehicle", vehicleinfo);
		// updatefield is boxed and sent unchanged; its meaning is not interpreted here.
		params.put("updatefield", updatefield);
		RequestManager.getInstance().postRequest("/system/user/vehicle/update", params, UserVehicleUpdateResponse.class, listener, tag);
	}
	
	/**
	 * 更新挪车设置接口
	 * @param vehicleid 车辆id
	 * @param status 状态
	 */
	public static void updateMoveCarSetting(String vehicleid,int status,ApiResponseListener<ApiResponseBean> listener,Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// The status int is boxed and sent as given, with no range check.
		params.put("status", status);
		RequestManager.getInstance().postRequest("/assistant/movecar/setting/update", params, ApiResponseBean.class, listener, tag);
	}

	/**
	 * 更新行程里程
	 */
	public static void updateTripDistance(String vehicleId, float distance,ApiResponseListener<ApiResponseBean> listener,Object tag){
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleId);
		// The float distance is autoboxed to Float in the map.
		params.put("distance", distance);
		RequestManager.getInstance().postRequest("/dx/trip/updatedistance", params, ApiResponseBean.class, listener, tag);
	}

	/**
	 * 更新油量比例
	 */
	public static void updateOilRatio(String vehicleId,float ratio,ApiResponseListener<ApiResponseBean> listener,Object tag){
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleId);
		// The ratio parameter is sent under the key "oilratio", not "ratio", and is boxed to
		// Float.
		params.put("oilratio", ratio);
		RequestManager.getInstance().postRequest("/dx/trip/updateoilratio", params, ApiResponseBean.class, listener, tag);
	}

	
}
