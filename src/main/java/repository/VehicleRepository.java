/*
 * Wraps two Retrofit services, one for vehicle data and one for the user's session, both made when
 * the repository is built. Each method forwards its request object untouched to a single service
 * call. The three lookups return a Maybe, and the update returns an Observable.
 */
package repository;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import net.cyvolin.api.service.IUserService;
import net.cyvolin.api.service.IVehicleService;
import net.cyvolin.api.user.request.SessionRequest;
import net.cyvolin.api.user.respone.SessionResponse;
import net.cyvolin.api.vehicle.request.BrandListByCategoryCodeRequest;
import net.cyvolin.api.vehicle.request.SeriesListByBrandCodeRequest;
import net.cyvolin.api.vehicle.request.VehicleUpdateRequest;
import net.cyvolin.api.vehicle.request.VersionListBySeriesCodeRequest;
import net.cyvolin.api.vehicle.response.BrandListByCategoryCodeResponse;
import net.cyvolin.api.vehicle.response.SeriesListByBrandCodeResponse;
import net.cyvolin.api.vehicle.response.VehicleUpdateResponse;
import net.cyvolin.api.vehicle.response.VersionListBySeriesCodeResponse;

/**
 * Brands, series and models from the server, the vehicle update, and the session read again after it.
 */
public class VehicleRepository extends BaseRepository {
    /**
     * These fields are public, so callers can reach either service directly as well as through the
     * methods below.
     */
    public IVehicleService vehicleService = createService(IVehicleService.class);
    public IUserService userService = createService(IUserService.class);

    /**
     * Each lookup maps one to one onto an IVehicleService call and adds no parameters of its own.
     */
    public Maybe<BrandListByCategoryCodeResponse> getBrandListByCategory(BrandListByCategoryCodeRequest request) {
        return vehicleService.getBrandList(request);
    }

    public Maybe<SeriesListByBrandCodeResponse> getSeriesListByBrand(SeriesListByBrandCodeRequest request) {
        return vehicleService.getSeriesList(request);
    }

    public Maybe<VersionListBySeriesCodeResponse> getVersionListBySeries(VersionListBySeriesCodeRequest request) {
        return vehicleService.getVersionList(request);
    }

    /**
     * Unlike the lookups, this returns an Observable, so a ResponseObserver gets the reply through
     * onNext and then onSuccess.
     */
    public Observable<VehicleUpdateResponse> updateVehicle(VehicleUpdateRequest request) {
        return vehicleService.updateVehicleInfo(request);
    }

    /**
     * A new SessionRequest is built on every call, and no fields are set on it here.
     */
    public Maybe<SessionResponse> refreshSession() {
        return userService.syncSessionInfo(new SessionRequest());
    }
}
