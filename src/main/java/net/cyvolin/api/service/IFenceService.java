/*
 * Retrofit interface for fence calls. Add, list and update post under /fence202105 with their own
 * response types, while delete posts under /dx/life and gets back only the shared header response.
 * Each call returns a Maybe, which emits at most one response, an error, or completion.
 */
package net.cyvolin.api.service;

import io.reactivex.Maybe;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.fence.request.AddEnclosureRequest;
import net.cyvolin.api.fence.request.GetAllEnclosureListRequest;
import net.cyvolin.api.fence.request.UpdateEnclosureRequest;
import net.cyvolin.api.fence.request.VehicleEnclosureDelRequest;
import net.cyvolin.api.fence.response.AddEnclosureResponse;
import net.cyvolin.api.fence.response.GetAllEnclosureListResponse;
import net.cyvolin.api.fence.response.UpdateEnclosureResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Because delFence is typed to the base response body, its callers can read only the shared header
 * fields.
 */
public interface IFenceService {

    // 新增围栏
    @POST("/fence202105/addenclosure")
    Maybe<AddEnclosureResponse> addFence(@Body AddEnclosureRequest request);

    // 获取所有围栏
    @POST("/fence202105/getallenclosurelist")
    Maybe<GetAllEnclosureListResponse> getFenceInfo(@Body GetAllEnclosureListRequest request);

    // 修改围栏
    @POST("/fence202105/updateenclosure")
    Maybe<UpdateEnclosureResponse> updateFence(@Body UpdateEnclosureRequest request);

    // 删除围栏
    @POST("/dx/life/delvehicleenclosure")
    Maybe<NtspHeaderResponseBody> delFence(@Body VehicleEnclosureDelRequest request);

}
