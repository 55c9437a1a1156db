/*
 * Wraps each vehicle-affair server call (repair, fuel-up, insurance, maintenance, annual
 * inspection and other-expense records, plus vehicle archive queries) as a static method that
 * builds a parameter map and posts it. Each method starts from the map returned by the inherited
 * createParams, adds its own keys, and hands the map, an endpoint path, the expected response
 * class, the listener and the tag to the RequestManager singleton. No method returns a value or
 * keeps state, so results reach the caller only through the listener, typed to match the response
 * class passed alongside. All paths fall under /vehicle/affair/ except the two archive queries
 * under /vehicle/archives/.
 */
package api;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import com.zalvodex.mobile.api.response.ArchivesListResponse;
import com.zalvodex.mobile.api.response.ArchivesStatisticResponse;
import com.zalvodex.mobile.api.response.GetFuelUpResponse;
import com.zalvodex.mobile.api.response.GetFuelUpsResponse;
import com.zalvodex.mobile.api.response.GetInspectionResponse;
import com.zalvodex.mobile.api.response.GetInspectionsResponse;
import com.zalvodex.mobile.api.response.GetInsuranceResponse;
import com.zalvodex.mobile.api.response.GetInsurancesResponse;
import com.zalvodex.mobile.api.response.GetMaintainResponse;
import com.zalvodex.mobile.api.response.GetMaintainsResponse;
import com.zalvodex.mobile.api.response.GetOilPriceResponse;
import com.zalvodex.mobile.api.response.GetOtherResponse;
import com.zalvodex.mobile.api.response.GetOthersResponse;
import com.zalvodex.mobile.api.response.GetRepairResponse;
import com.zalvodex.mobile.api.response.GetRepairsResponse;
import com.zalvodex.mobile.api.response.InsCoInfoResponse;
import com.zalvodex.mobile.api.response.MaintainOptResponse;
import com.zalvodex.mobile.api.response.OtherOptResponse;
import com.zalvodex.mobile.api.response.RepairOptResponse;
import com.zalvodex.mobile.api.response.SaveOtherResponse;
import com.zalvodex.mobile.api.response.SaveVehicleAffairResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.AnnualInspectionInfo;
import com.zalvodex.mobile.vehicleaffairs.entity.FuelUpInfo;
import com.zalvodex.mobile.vehicleaffairs.entity.InsuranceInfo;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainInfo;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherInfo;
import com.zalvodex.mobile.vehicleaffairs.entity.RepairInfo;

import java.util.HashMap;

/**
 * Extending ApiBase gives every method here its createParams helper; the class declares no fields,
 * so calls need no instance, setup or particular order.
 */
public class VehicleAffairApi extends ApiBase {

	/**
	 * 获取车辆维修项目字典
	 */
	public static void getRepairOpt(ApiResponseListener<RepairOptResponse> listener, Object tag) {
		// Dictionary lookups send only the base map from createParams; no vehicle or record key is
		// added, so the request carries nothing vehicle-specific.
		HashMap<String, Object> params = createParams();

		// The listener's type parameter and the class literal passed here name the same response
		// type, so if the response type changes, both must change together.
		RequestManager.getInstance().postRequest("/vehicle/affair/getrepairopt", params, RepairOptResponse.class, listener, tag);
	}

	/**
	 * 获取保险公司代码
	 */
	public static void getInsCoInfo(ApiResponseListener<InsCoInfoResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();

		// Same dictionary pattern as getRepairOpt: base map only, differing just in path and
		// response type.
		RequestManager.getInstance().postRequest("/vehicle/affair/getinscoinfo", params, InsCoInfoResponse.class, listener, tag);
	}

	/**
	 * 获取年检记录列表
	 * 
	 * @param vehicleid
	 *            车辆id
	 */
	public static void getInspections(String vehicleid, ApiResponseListener<GetInspectionsResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		// List queries key by vehicle under "vehicleid"; a null vehicleid is still stored, because
		// HashMap accepts null values, and what is sent then depends on RequestManager.
		params.put("vehicleid", vehicleid);

		RequestManager.getInstance().postRequest("/vehicle/affair/getinspections", params, GetInspectionsResponse.class, listener, tag);
	}

	/**
	 * 获取保险记录列表
	 * 
	 * @param vehicleid
	 *            车辆id
	 */
	public static void getInsurances(String vehicleid, ApiResponseListener<GetInsurancesResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// getInsurances and getInsurance differ only in key and path: the plural form keys by
		// vehicleid, the singular by record id.
		RequestManager.getInstance().postRequest("/vehicle/affair/getinsurances", params, GetInsurancesResponse.class, listener, tag);

	}

	/**
	 * 获取保养记录
	 * 
	 * @param id
	 *            　记录标识
	 */
	public static void getMaintain(String id, ApiResponseListener<GetMaintainResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		// Single-record lookups use the key "id" for the record identifier, not "vehicleid", so
		// the argument must be a record id taken from a list response.
		params.put("id", id);
		RequestManager.getInstance().postRequest("/vehicle/affair/getmaintain", params, GetMaintainResponse.class, listener, tag);

	}

	/**
	 * 获取年检明细记录
	 * 
	 * @param id
	 *            　记录标识
	 */
	public static void getInspection(String id, ApiResponseListener<GetInspectionResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("id", id);
		// Inspection detail, keyed by record id under "id" like the other single-record lookups.
		RequestManager.getInstance().postRequest("/vehicle/affair/getinspection", params, GetInspectionResponse.class, listener, tag);

	}

	/**
	 * 获取保养记录列表
	 * 
	 * @param vehicleid
	 *            车辆id
	 */
	public static void getMaintains(String vehicleid, ApiResponseListener<GetMaintainsResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Maintenance list, keyed by vehicle; pairs with getMaintain for the detail of one entry.
		RequestManager.getInstance().postRequest("/vehicle/affair/getmaintains", params, GetMaintainsResponse.class, listener, tag);

	}

	/**
	 * 获取车辆保养项目字典
	 */
	public static void getMaintainOpt(ApiResponseListener<MaintainOptResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();

		// Maintenance dictionary; no keys beyond the base map.
		RequestManager.getInstance().postRequest("/vehicle/affair/getmaintainopt", params, MaintainOptResponse.class, listener, tag);
	}

	/**
	 * 获取保险记录
	 * 
	 * @param id
	 *            记录标识
	 */
	public static void getInsurance(String id, ApiResponseListener<GetInsuranceResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("id", id);

		// Insurance detail; the record id goes under "id".
		RequestManager.getInstance().postRequest("/vehicle/affair/getinsurance", params, GetInsuranceResponse.class, listener, tag);
	}

	/**
	 * 获取油价
	 * 
	 * @param vehicleid
	 *            车辆ID
	 * @param location
	 *            油站地址定位信息
	 */
	public static void getOilPrice(String vehicleid, String location, ApiResponseListener<GetOilPriceResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		// Oil price is the one lookup sending two caller values: the vehicle under "vehicleid" and
		// the location string, passed exactly as given with no parsing or format check here.
		params.put("vehicleid", vehicleid);
		params.put("location", location);
		RequestManager.getInstance().postRequest("/vehicle/affair/getoilprice", params, GetOilPriceResponse.class, listener, tag);
	}

	/**
	 * 获取加油记录
	 * 
	 * @param id
	 *            记录标识
	 */
	public static void getFuelUp(String id, ApiResponseListener<GetFuelUpResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("id", id);
		// Fuel-up detail keyed by record id; pairs with getFuelUps for the list.
		RequestManager.getInstance().postRequest("/vehicle/affair/getfuelup", params, GetFuelUpResponse.class, listener, tag);
	}

	/**
	 * 获取维修记录列表
	 * 
	 * @param vehicleid
	 *            车辆id
	 */
	public static void getRepairs(String vehicleid, ApiResponseListener<GetRepairsResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Repair list, keyed by vehicle.
		RequestManager.getInstance().postRequest("/vehicle/affair/getrepairs", params, GetRepairsResponse.class, listener, tag);
	}

	/**
	 * 获取加油记录列表
	 * 
	 * @param vehicleid
	 *            车辆id
	 */
	public static void getFuelUps(String vehicleid, ApiResponseListener<GetFuelUpsResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Fuel-up list, keyed by vehicle.
		RequestManager.getInstance().postRequest("/vehicle/affair/getfuelups", params, GetFuelUpsResponse.class, listener, tag);

	}

	/**
	 * 获取维修记录
	 * 
	 * @param id
	 *            记录标识
	 */
	public static void getRepair(String id, ApiResponseListener<GetRepairResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("id", id);
		// Repair detail, keyed by record id under "id".
		RequestManager.getInstance().postRequest("/vehicle/affair/getrepair", params, GetRepairResponse.class, listener, tag);

	}

	/**
	 * 获取其他费用的记录列表
	 * 
	 * @param vehicleid
	 *            车辆id
	 */
	public static void getOthers(String vehicleid, ApiResponseListener<GetOthersResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Other-expense list, keyed by vehicle.
		RequestManager.getInstance().postRequest("/vehicle/affair/getothers", params, GetOthersResponse.class, listener, tag);

	}

	/**
	 * 获取其他费用记录
	 * 
	 * @param id
	 *            记录标识
	 */
	public static void getOther(String id, ApiResponseListener<GetOtherResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("id", id);
		// Other-expense detail, keyed by record id.
		RequestManager.getInstance().postRequest("/vehicle/affair/getother", params, GetOtherResponse.class, listener, tag);

	}

	/**
	 * 获取其他费用项目字典
	 */
	public static void getOtherOpt(ApiResponseListener<OtherOptResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		// Other-expense dictionary; base map only.
		RequestManager.getInstance().postRequest("/vehicle/affair/getotheropt", params, OtherOptResponse.class, listener, tag);
	}

	/**
	 * 保存维修记录
	 */
	public static void saveRepair(String vehicleid, RepairInfo repair, ApiResponseListener<SaveVehicleAffairResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// The RepairInfo object itself goes into the map rather than its fields, so whatever
		// encoding RequestManager applies to the map must cope with this entity type; the vehicle
		// id travels beside it under its own key.
		params.put("repair", repair);
		RequestManager.getInstance().postRequest("/vehicle/affair/saverepair", params, SaveVehicleAffairResponse.class, listener, tag);

	}

	/**
	 * 保存加油记录
	 * 
	 * @param vehicleid
	 *            车辆id.
	 * @param FuelUp
	 *            加油记录
	 */
	public static void saveFuelUp(String vehicleid, FuelUpInfo FuelUp, ApiResponseListener<SaveVehicleAffairResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// The key is the lowercase string "fuelup"; the server sees this string, not the Java
		// parameter name, so renaming the parameter changes nothing on the wire.
		params.put("fuelup", FuelUp);
		RequestManager.getInstance().postRequest("/vehicle/affair/savefuelup", params, SaveVehicleAffairResponse.class, listener, tag);

	}

	/**
	 * 保存保险记录
	 * 
	 * @param vehicleid
	 *            车辆id
	 * @param insurance
	 *            　insurance
	 */
	public static void saveInsurance(String vehicleid, InsuranceInfo insurance, ApiResponseListener<SaveVehicleAffairResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Insurance entity stored whole under "insurance", alongside the vehicle id.
		params.put("insurance", insurance);

		RequestManager.getInstance().postRequest("/vehicle/affair/saveinsurance", params, SaveVehicleAffairResponse.class, listener, tag);
	}

	/**
	 * 保存保养记录
	 * 
	 * @param vehicleid
	 *            车辆id
	 * @param maintain
	 *            maintain
	 */
	public static void saveMaintain(String vehicleid, MaintainInfo maintain, ApiResponseListener<SaveVehicleAffairResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// Maintenance entity stored whole under "maintain".
		params.put("maintain", maintain);

		RequestManager.getInstance().postRequest("/vehicle/affair/savemaintain", params, SaveVehicleAffairResponse.class, listener, tag);
	}

	/**
	 * 保存其他费用记录
	 * 
	 * @param vehicleid
	 *            车辆id
	 * @param other
	 *            other
	 */
	public static void saveOther(String vehicleid, OtherInfo other, ApiResponseListener<SaveOtherResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		params.put("other", other);
		// Unlike the other save methods, which answer with SaveVehicleAffairResponse, this one
		// expects SaveOtherResponse, so its listener must be typed to that class.
		RequestManager.getInstance().postRequest("/vehicle/affair/saveother", params, SaveOtherResponse.class, listener, tag);
	}

	/**
	 * 保存年检记录
	 * 
	 * @param vehicleid
	 *            车辆id
	 * @param inspection
	 *            　inspection
	 */
	public static void saveInspection(String vehicleid, AnnualInspectionInfo inspection, ApiResponseListener<SaveVehicleAffairResponse> listener, Object tag) {

		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleid);
		// An AnnualInspectionInfo is sent under the key "inspection"; key and path use
		// "inspection" while the entity class name adds "Annual".
		params.put("inspection", inspection);
		RequestManager.getInstance().postRequest("/vehicle/affair/saveinspection", params, SaveVehicleAffairResponse.class, listener, tag);

	}

	/**
	 * 删除维修记录
	 * 
	 * @param recordId
	 *            记录标识
	 */
	public static void deleteRepair(String vehicleId, String recordId, ApiResponseListener<ApiResponseBean> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		// Deletes send both keys: the vehicle under "vehicleid" and the record under "id"; the
		// recordId parameter never appears as a key name.
		params.put("vehicleid", vehicleId);
		params.put("id", recordId);
		// Delete paths use the short "del" prefix, and the reply is parsed only as the base
		// ApiResponseBean because no payload type is supplied.
		RequestManager.getInstance().postRequest("/vehicle/affair/delrepair", params, ApiResponseBean.class, listener, tag);
	}

	/**
	 * 删除加油记录
	 * 
	 * @param recordId
	 *            记录标识
	 */
	public static void deleteFuelUp(String vehicleId, String recordId, ApiResponseListener<ApiResponseBean> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleId);
		params.put("id", recordId);
		// Same two-key delete shape as deleteRepair, for fuel-up records.
		RequestManager.getInstance().postRequest("/vehicle/affair/delfuelup", params, ApiResponseBean.class, listener, tag);
	}

	/**
	 * 删除保险记录
	 * 
	 * @param recordId
	 *            记录标识
	 */
	public static void deleteInsurance(String vehicleId, String recordId, ApiResponseListener<ApiResponseBean> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleId);
		params.put("id", recordId);
		// Same two-key delete, for insurance records.
		RequestManager.getInstance().postRequest("/vehicle/affair/delinsurance", params, ApiResponseBean.class, listener, tag);

	}

	/**
	 * 删除保养记录
	 * 
	 * @param recordId
	 *            记录标识
	 */
	public static void deleteMaintain(String vehicleId, String recordId, ApiResponseListener<ApiResponseBean> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleId);
		params.put("id", recordId);
		// Same two-key delete, for maintenance records.
		RequestManager.getInstance().postRequest("/vehicle/affair/delmaintain", params, ApiResponseBean.class, listener, tag);

	}

	/**
	 * 删除年检记录
	 * 
	 * @param recordId
	 *            　年检标识
	 */
	public static void deleteInspection(String vehicleId, String recordId, ApiResponseListener<ApiResponseBean> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleId);
		params.put("id", recordId);
		// Same two-key delete, for inspection records.
		RequestManager.getInstance().postRequest("/vehicle/affair/delinspection", params, ApiResponseBean.class, listener, tag);

	}

	/**
	 * 删除其他费用记录
	 * 
	 * @param recordId
	 *            记录标识
	 */
	public static void deleteOther(String vehicleId, String recordId, ApiResponseListener<ApiResponseBean> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleId);
		params.put("id", recordId);
		// Same two-key delete, for other-expense records.
		RequestManager.getInstance().postRequest("/vehicle/affair/delother", params, ApiResponseBean.class, listener, tag);
	}

	/**
	 * 查询车辆档案统计信息
	 * 
	 * @param vehicleId
	 *            车辆标识
	 */
	public static void getArchivesStatistic(String vehicleId, ApiResponseListener<ArchivesStatisticResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleId);
		// The archive statistic uses the /vehicle/archives/ path rather than /vehicle/affair/,
		// though its parameter map has the same single "vehicleid" key.
		RequestManager.getInstance().postRequest("/vehicle/archives/getarchivesstatistic", params, ArchivesStatisticResponse.class, listener, tag);
	}

	/**
	 * 查询车辆档案列表信息
	 * 
	 * @param vehicleId
	 *            车辆标识
	 * @param timestamp
	 *            时间
	 * @param direct
	 *            翻页方向
	 * @param pageSize
	 *            每页分组数
	 * 
	 */
	public static void getArchivesList(String vehicleId, String timestamp, int direct, int pageSize, ApiResponseListener<ArchivesListResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("vehicleid", vehicleId);
		// The timestamp is sent as the caller's string under the short key "ts", with no parsing
		// or validation here.
		params.put("ts", timestamp);
		// direct and pageSize are autoboxed to Integer when stored in the Object-valued map;
		// neither is range-checked, so a zero or negative page size reaches RequestManager
		// unchanged.
		params.put("direct", direct);
		params.put("pagesize", pageSize);
		RequestManager.getInstance().postRequest("/vehicle/archives/getarchiveslist", params, ArchivesListResponse.class, listener, tag);

	}
}
