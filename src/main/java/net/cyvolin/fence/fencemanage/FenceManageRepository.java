/*
 * A pass-through to IFenceService for listing a vehicle's fences and deleting one. Each method
 * returns the service's Maybe as is, with no scheduler, retry or error handling;
 * FenceManageViewModel adds those when it subscribes.
 */
package net.cyvolin.fence.fencemanage;

import io.reactivex.Maybe;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.fence.request.GetAllEnclosureListRequest;
import net.cyvolin.api.fence.request.VehicleEnclosureDelRequest;
import net.cyvolin.api.fence.response.GetAllEnclosureListResponse;
import net.cyvolin.api.service.IFenceService;

import repository.BaseRepository;

/**
 * The fence list of one vehicle and the delete of one fence, as IFenceService calls.
 */
public class FenceManageRepository extends BaseRepository {
    /**
     * Created once per repository instance through BaseRepository.createService.
     */
    public IFenceService fenceService = createService(IFenceService.class);

    public Maybe<GetAllEnclosureListResponse> getFences(GetAllEnclosureListRequest request) {
        return fenceService.getFenceInfo(request);
    }

    public Maybe<NtspHeaderResponseBody> deleteFence(VehicleEnclosureDelRequest request) {
        return fenceService.delFence(request);
    }
}
