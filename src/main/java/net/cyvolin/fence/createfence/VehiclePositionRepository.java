package net.cyvolin.fence.createfence;

import io.reactivex.Maybe;

import net.cyvolin.api.service.IVehicleService;
import net.cyvolin.api.vehicle.request.VehiclePositionRequest;
import net.cyvolin.api.vehicle.response.VehiclePositionResponse;

import p9.f_2;

public class VehiclePositionRepository extends f_2 {
    public IVehicleService vehicleService;

    public VehiclePositionRepository() {
        // The service instance is created once per repository through the base class method a.
        vehicleService = a(IVehicleService.class);
    }


    /**
     * Returns the service call as is. Subscription and threading are applied by the caller.
     */
    public Maybe<VehiclePositionResponse> fetchVehiclePosition(VehiclePositionRequest request) {
        return vehicleService.getVehiclePosition(request);
    }
}
