/*
 * Thin repository that creates an IVehicleService from BaseRepository and returns its
 * vehicle-position call as a Maybe for the view model to subscribe to.
 */
package net.cyvolin.fence.checkfence;

import io.reactivex.Maybe;

import net.cyvolin.api.service.IVehicleService;
import net.cyvolin.api.vehicle.request.VehiclePositionRequest;
import net.cyvolin.api.vehicle.response.VehiclePositionResponse;

import repository.BaseRepository;

/**
 * 车辆相关控制器
 */
public class VehicleRequestClient extends BaseRepository {

    public IVehicleService vehicleService = createService(IVehicleService.class);

    public Maybe<VehiclePositionResponse> fetchVehiclePosition(VehiclePositionRequest request) {
        return vehicleService.getVehiclePosition(request);
    }

}
