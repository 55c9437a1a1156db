/*
 * Passes fence add, update and delete requests unchanged to the IFenceService that
 * BaseRepository.createService builds, and returns the service's Maybe for FenceEditViewModel to
 * subscribe to and schedule.
 */
package net.cyvolin.fence.fenceedit;

import io.reactivex.Maybe;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.fence.request.AddEnclosureRequest;
import net.cyvolin.api.fence.request.UpdateEnclosureRequest;
import net.cyvolin.api.fence.request.VehicleEnclosureDelRequest;
import net.cyvolin.api.fence.response.AddEnclosureResponse;
import net.cyvolin.api.fence.response.UpdateEnclosureResponse;
import net.cyvolin.api.service.IFenceService;

import repository.BaseRepository;

public class FenceRepository extends BaseRepository {

    /**
     * Created once, when the repository is constructed, and shared by the three methods below.
     */
    public IFenceService fenceService = createService(IFenceService.class);

    //添加围栏
    public Maybe<AddEnclosureResponse> addFence(AddEnclosureRequest addEnclosureRequest) {
        return fenceService.addFence(addEnclosureRequest);
    }

    /**
     * Delete replies with the generic header body, so the view model checks only its code.
     */
    public Maybe<NtspHeaderResponseBody> deleteFence(VehicleEnclosureDelRequest vehicleEnclosureDelRequest) {
        return fenceService.delFence(vehicleEnclosureDelRequest);
    }

    //修改围栏
    public Maybe<UpdateEnclosureResponse> updateFence(UpdateEnclosureRequest updateEnclosureRequest) {
        return fenceService.updateFence(updateEnclosureRequest);

    }
}
