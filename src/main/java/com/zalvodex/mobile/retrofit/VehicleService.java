/*
 * Declares two Retrofit POST endpoints, one to change the user's vehicle and one to update a
 * device, each returning an RxJava Observable.
 */
package com.zalvodex.mobile.retrofit;

import com.zalvodex.mobile.retrofit.vehicle.request.ChangeVehicleRequest;
import com.zalvodex.mobile.retrofit.vehicle.request.UpdateDeviceRequest;
import com.zalvodex.mobile.retrofit.vehicle.response.ChangeVehicleResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VehicleService {

    @POST("/system/user/vehicle/changevehicle")
    Observable<ChangeVehicleResponse> chageVehicle(@Body ChangeVehicleRequest changeVehicleRequest);

    /**
     * The response is parsed into UpdateDeviceRequest, the same class used for the body, so the
     * reply JSON is mapped onto that request class's fields.
     */
    @POST("/system/user/vehicle/updatedevice")
    Observable<UpdateDeviceRequest> updateDevice(@Body UpdateDeviceRequest updateDeviceRequest);
}
