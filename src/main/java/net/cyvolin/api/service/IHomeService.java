/*
 * Retrofit interface for home screen data: three calls post under /summary202105 and one license
 * lookup posts under /system/vehicle, and each returns a Maybe.
 */
package net.cyvolin.api.service;

import io.reactivex.Maybe;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.home.request.AnalogHomePageRequest;
import net.cyvolin.api.home.request.HomePageInfoRequest;
import net.cyvolin.api.home.request.VehicleLicenseRequest;
import net.cyvolin.api.home.response.AnalogHomePageResponse;
import net.cyvolin.api.home.response.HomePageResponse;
import net.cyvolin.api.home.response.MineInfoResponse;
import net.cyvolin.api.home.response.VehicleLicenseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IHomeService {

    /**
     * The request carries the vehicle id as well as the position and device type.
     */
    @POST("/summary202105/gethomepage")
    Maybe<HomePageResponse> getHomePageInfo(@Body HomePageInfoRequest request);

    /**
     * Takes the position and device type but no vehicle id, unlike getHomePageInfo, and its
     * response has no remind item.
     */
    @POST("/summary202105/getanaloghomepage")
    Maybe<AnalogHomePageResponse> getAnalogHomepage(@Body AnalogHomePageRequest request);

    /**
     * Sends the bare header body, which has no fields of its own.
     */
    @POST("/summary202105/getmineinfo")
    Maybe<MineInfoResponse> getMineInfo(@Body NtspHeaderRequestBody request);

    //车辆证照信息
    @POST("/system/vehicle/license/get")
    Maybe<VehicleLicenseResponse> getVehicleLicense(@Body VehicleLicenseRequest request);

}
