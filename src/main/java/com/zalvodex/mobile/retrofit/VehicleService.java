package com.zalvodex.mobile.retrofit;

import com.zalvodex.mobile.retrofit.vehicle.request.ChangeVehicleRequest;
import com.zalvodex.mobile.retrofit.vehicle.request.UpdateDeviceRequest;
import com.zalvodex.mobile.retrofit.vehicle.response.ChangeVehicleResponse;

import h6.ApiCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * POST endpoints for the user's vehicle and its device.
 */
public interface VehicleService {

    /**
     * Callers must use the spelling chageVehicle. The path is spelled changevehicle.
     */
    @POST("/system/user/vehicle/changevehicle")
    ApiCall<ChangeVehicleResponse> chageVehicle(@Body ChangeVehicleRequest changeVehicleRequest);

    @POST("/system/user/vehicle/updatedevice")
    ApiCall<UpdateDeviceRequest> updateDevice(@Body UpdateDeviceRequest updateDeviceRequest);
}
