package net.cyvolin.api.service;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import net.cyvolin.api.vehicle.request.BrandListByCategoryCodeRequest;
import net.cyvolin.api.vehicle.request.SeriesListByBrandCodeRequest;
import net.cyvolin.api.vehicle.request.VehiclePositionRequest;
import net.cyvolin.api.vehicle.request.VehicleUpdateRequest;
import net.cyvolin.api.vehicle.request.VersionListBySeriesCodeRequest;
import net.cyvolin.api.vehicle.response.BrandListByCategoryCodeResponse;
import net.cyvolin.api.vehicle.response.SeriesListByBrandCodeResponse;
import net.cyvolin.api.vehicle.response.VehiclePositionResponse;
import net.cyvolin.api.vehicle.response.VehicleUpdateResponse;
import net.cyvolin.api.vehicle.response.VersionListBySeriesCodeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * By their request names, brand, series and version lookups form a chain. A category code gives
 * brands, a brand code gives series, and a series code gives versions. updateVehicleInfo alone
 * returns Observable; the others return Maybe. Position lookup posts under /dx/life, the same
 * prefix as fence deletion.
 */
public interface IVehicleService {

    //获取品牌列表 /system/vehicle/getbrandlistbycategorycode
    @POST("/system/vehicle/getbrandlistbycategorycode")
    Maybe<BrandListByCategoryCodeResponse> getBrandList(@Body BrandListByCategoryCodeRequest request);

    //获取车系列表 /system/vehicle/getserieslistbybrandcode
    @POST("/system/vehicle/getserieslistbybrandcode")
    Maybe<SeriesListByBrandCodeResponse> getSeriesList(@Body SeriesListByBrandCodeRequest request);

    //获取车型列表 /system/vehicle/getversionlistbyseriescode
    @POST("/system/vehicle/getversionlistbyseriescode")
    Maybe<VersionListBySeriesCodeResponse> getVersionList(@Body VersionListBySeriesCodeRequest request);

    //修改车辆信息 /system/user/vehicle/update
    @POST("/system/user/vehicle/update")
    Observable<VehicleUpdateResponse> updateVehicleInfo(@Body VehicleUpdateRequest request);

    //获取车辆位置 /dx/life/getvehicleposition
    @POST("/dx/life/getvehicleposition")
    Maybe<VehiclePositionResponse> getVehiclePosition(@Body VehiclePositionRequest request);
}
