package net.cyvolin.fence.createfence;

import io.reactivex.Maybe;

import net.cyvolin.api.service.IVehicleService;
import net.cyvolin.api.vehicle.request.VehiclePositionRequest;
import net.cyvolin.api.vehicle.response.VehiclePositionResponse;

import repository.BaseRepository;

public class VehiclePositionRepository extends BaseRepository {
    public IVehicleService vehicleService;

    public VehiclePositionRepository() {
        // The service instance is created once per repository through the base class method createService.
        vehicleService = createService(IVehicleService.class);
    }


    /**
     * Returns the service call as is. Subscription and threading are applied by the caller.
     */
    public Maybe<VehiclePositionResponse> fetchVehiclePosition(VehiclePositionRequest request) {
        return vehicleService.getVehiclePosition(request);
    }
}
