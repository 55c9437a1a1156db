/*
 * Wraps each travel-record endpoint under /dx/tourecord/ in a static method that takes a parameter
 * map from ApiBase, adds the caller's arguments under fixed lowercase keys, and posts it through
 * the RequestManager singleton. Some endpoints start from getParams and others from
 * getSignedParams, so the choice is per endpoint and must be kept when editing one. The methods
 * return void, so callers learn the outcome only through the listener, and their tag is forwarded
 * to RequestManager untouched. The response class given with each request matches the listener's
 * type parameter, so changing one means changing the other.
 */
package api;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import com.zalvodex.mobile.api.response.CommentResponse;
import com.zalvodex.mobile.api.response.DurationTrackResponse;
import com.zalvodex.mobile.api.response.TourGetByZJIDResponse;
import com.zalvodex.mobile.api.response.TourRecordApplaudResponse;
import com.zalvodex.mobile.api.response.TourRecordGetResponse;
import com.zalvodex.mobile.api.response.TourRecordGetTrackResponse;
import com.zalvodex.mobile.api.response.TourRecordIDResponse;
import com.zalvodex.mobile.api.response.TourRecordListResponse;
import com.zalvodex.mobile.api.response.TourRecordSaveRequest;
import com.zalvodex.mobile.api.response.TourRecordSaveTrackResponse;
import com.zalvodex.mobile.api.response.TourRecordTagsResponse;
import com.zalvodex.mobile.api.response.TourVersionResponse;
import com.zalvodex.mobile.api.response.UserGetResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;
import com.zalvodex.mobile.tourrecord.entity.TrackInfo;

import java.util.HashMap;

public class TourRecordApi extends ApiBase {
    /**
     * 点赞/取消点赞
     *
     * @param id       ID
     * @param cancel   是否取消
     * @param listener listener
     */
    public static void applaud(String id, boolean cancel, ApiResponseListener<TourRecordApplaudResponse> listener, Object tag) {
        // Starts from the plain getParams map, unlike comment operations, which use
        // getSignedParams.
        HashMap<String, Object> params = getParams();
        params.put("id", id);
        // The boolean goes in as-is under "cancel", the same key publishTourRecord uses, so
        // applauding and undoing it share one path and differ only in this flag.
        params.put("cancel", cancel);
        RequestManager.getInstance().postRequest("/dx/tourecord/applaud", params,
                TourRecordApplaudResponse.class, listener, tag);
    }

    /**
     * 获取游记ID
     *
     * @param listener listener
     */
    public static void getId(ApiResponseListener<TourRecordIDResponse> listener, Object tag) {
        // The endpoint takes no arguments of its own: only the base map is sent, and whatever ID
        // the server issues arrives in the TourRecordIDResponse given to the listener.
        HashMap<String, Object> params = getParams();
        RequestManager.getInstance().postRequest("/dx/tourecord/getid", params,
                TourRecordIDResponse.class, listener, tag);
    }

    /**
     * 删除评论
     *
     * @param commentId 评论ID
     * @param listener  listener
     */
    public static void deleteComment(String commentId, ApiResponseListener<ApiResponseBean> listener, Object tag) {
        // Comment deletion starts from getSignedParams, while deleteTourRecord uses getParams;
        // keep that difference when moving code between them.
        HashMap<String, Object> params = getSignedParams();
        // The comment is picked out by its ID alone; no tour ID is sent with it.
        params.put("commentid", commentId);
        RequestManager.getInstance().postRequest("/dx/tourecord/delcomment", params,
                ApiResponseBean.class, listener, tag);
    }

    /**
     * 删除游记
     *
     * @param id       游记ID
     * @param listener listener
     */
    public static void deleteTourRecord(String id, ApiResponseListener<ApiResponseBean> listener, Object tag) {
        // Only the record ID is added, and the outcome comes back as the generic ApiResponseBean
        // rather than a record-specific response.
        HashMap<String, Object> params = getParams();
        params.put("id", id);
        RequestManager.getInstance().postRequest("/dx/tourecord/delete", params,
                ApiResponseBean.class, listener, tag);
    }

    /**
     * 获取评论
     *
     * @param startId  开始ID
     * @param tourId   游记ID
     * @param listener listener
     */
    public static void getComments(String startId, String tourId, ApiResponseListener<CommentResponse> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // startid sets where the page of comments begins and tourid selects the record; both keys
        // are always put, even when null, since HashMap accepts null values.
        params.put("startid", startId);
        params.put("tourid", tourId);
        RequestManager.getInstance().postRequest("/dx/tourecord/getcomment", params,
                CommentResponse.class, listener, tag);
    }

    /**
     * 获取评论标签
     *
     * @param listener listener
     */
    public static void getCommentTags(ApiResponseListener<TourRecordTagsResponse> listener, Object tag) {
        // No keys beyond the base map are added; the tags come back in TourRecordTagsResponse.
        HashMap<String, Object> params = getParams();
        RequestManager.getInstance().postRequest("/dx/tourecord/getcomtags", params,
                TourRecordTagsResponse.class, listener, tag);
    }

    /**
     * 获取自己的游记
     *
     * @param startId  开始ID
     * @param listener listener
     */
    public static void getOwnerTourList(String startId, ApiResponseListener<TourRecordListResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // Only the paging start is sent; the owner is not passed as an argument here.
        params.put("startid", startId);
        RequestManager.getInstance().postRequest("/dx/tourecord/getownertourlist", params,
                TourRecordListResponse.class, listener, tag);
    }

    /**
     * 获取发布的游记
     *
     * @param startId  开始ID
     * @param tags     标签
     * @param sort     排序方式
     * @param listener listener
     */
    public static void getPublishTourList(String startId, String[] tags, int sort, ApiResponseListener<TourRecordListResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("startid", startId);
        // The whole String[] is stored as one value under "tags", so how the array is encoded is
        // left to RequestManager.
        params.put("tags", tags);
        // sort is passed through as an int with no check on its range.
        params.put("sort", sort);
        RequestManager.getInstance().postRequest("/dx/tourecord/getpublishtourlist", params,
                TourRecordListResponse.class, listener, tag);
    }

    /**
     * 获取游记
     *
     * @param id       游记ID
     * @param listener listener
     */
    public static void getTourRecord(String id, ApiResponseListener<TourRecordGetResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // The record is selected by ID alone; the same "id" key is used by the get, delete,
        // gettrack, getversion, publish and savetrack calls.
        params.put("id", id);
        RequestManager.getInstance().postRequest("/dx/tourecord/get", params,
                TourRecordGetResponse.class, listener, tag);
    }

    /**
     * 按用户ZJID获取游记
     *
     * @param belongZjid zjid
     * @param startId    开始ID
     * @param listener   listener
     */
    public static void getTourByZjid(String belongZjid, String startId, ApiResponseListener<TourGetByZJIDResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // belongzjid selects whose records are listed and startid pages through them, matching the
        // paging key of the other list calls.
        params.put("belongzjid", belongZjid);
        params.put("startid", startId);
        RequestManager.getInstance().postRequest("/dx/tourecord/gettourbyzjid", params,
                TourGetByZJIDResponse.class, listener, tag);
    }

    /**
     * 获取游记的数据点
     *
     * @param id       游记ID
     * @param listener listener
     */
    public static void getTourTrack(String id, ApiResponseListener<TourRecordGetTrackResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // Fetches the data points of one record; saveTourTrack writes to the same record through
        // the sibling savetrack path.
        params.put("id", id);
        RequestManager.getInstance().postRequest("/dx/tourecord/gettrack", params,
                TourRecordGetTrackResponse.class, listener, tag);
    }

    /**
     * 获取给定时间内的轨迹数据
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param vehicleId 车辆ID
     * @param listener  listener
     */
    public static void getTrackByDuration(String startTime, String endTime, String vehicleId, ApiResponseListener<DurationTrackResponse> listener, Object tag) {
        // Signed map, like the other comment and user calls; unlike TripApi.getDayTrackByDuration,
        // this range query also carries a vehicle ID.
        HashMap<String, Object> params = getSignedParams();
        // Start and end times go out as the strings given, with no parsing and no check that the
        // start precedes the end.
        params.put("starttime", startTime);
        params.put("endtime", endTime);
        params.put("vehicleid", vehicleId);
        RequestManager.getInstance().postRequest("/dx/tourecord/gettrackbyduration", params,
                DurationTrackResponse.class, listener, tag);
    }

    /**
     * 获取游记用户
     *
     * @param startId  开始id
     * @param tourId   游记ID
     * @param listener listener
     */
    public static void getTourUsers(String startId, String tourId, ApiResponseListener<UserGetResponse> listener, Object tag) {
        // Paged like getComments: startid and tourid are both sent on a signed map.
        HashMap<String, Object> params = getSignedParams();
        params.put("startid", startId);
        params.put("tourid", tourId);
        RequestManager.getInstance().postRequest("/dx/tourecord/getusers", params,
                UserGetResponse.class, listener, tag);
    }

    /**
     * 获取游记版本
     *
     * @param id       游记ID
     * @param listener listener
     */
    public static void getTourVersion(String id, ApiResponseListener<TourVersionResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // Asks only for the record's version by ID; the reply is a TourVersionResponse.
        params.put("id", id);
        RequestManager.getInstance().postRequest("/dx/tourecord/getversion", params,
                TourVersionResponse.class, listener, tag);
    }

    /**
     * 发布/取消发布游记
     *
     * @param id       游记ID
     * @param cancel   是否取消
     * @param listener listener
     */
    public static void publishTourRecord(String id, boolean cancel, ApiResponseListener<ApiResponseBean> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("id", id);
        // The same boolean "cancel" key as applaud decides whether this call publishes or
        // withdraws the record.
        params.put("cancel", cancel);
        RequestManager.getInstance().postRequest("/dx/tourecord/publish", params,
                ApiResponseBean.class, listener, tag);
    }

    /**
     * 发表评论
     *
     * @param tourId    游记ID
     * @param content   评论内容
     * @param replyZjid 回复用户ZJID
     * @param replyId   回复ID
     * @param listener  listener
     */
    public static void saveComment(String tourId, String content, String replyZjid, String replyId, ApiResponseListener<ApiResponseBean> listener, Object tag) {
        HashMap<String, Object> params = getSignedParams();
        // All four keys are put whatever their value, so a comment that replies to nobody still
        // sends replyzjid and replyid, possibly as null.
        params.put("tourid", tourId);
        params.put("content", content);
        params.put("replyzjid", replyZjid);
        params.put("replyid", replyId);
        RequestManager.getInstance().postRequest("/dx/tourecord/savecomment", params,
                ApiResponseBean.class, listener, tag);
    }

    /**
     * 保存游记
     *
     * @param record   游记内容
     * @param listener listener
     */
    public static void saveTourRecord(TourRecord record, ApiResponseListener<TourRecordSaveRequest> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // The whole TourRecord object is stored as a single map value; turning it into request
        // data happens inside RequestManager.
        params.put("record", record);
        // The response type here is TourRecordSaveRequest, which must match the listener's type
        // parameter.
        RequestManager.getInstance().postRequest("/dx/tourecord/save", params,
                TourRecordSaveRequest.class, listener, tag);
    }

    /**
     * 保存游记数据点
     *
     * @param id       游记ID
     * @param track    数据点
     * @param listener listener
     */
    public static void saveTourTrack(String id, TrackInfo track, ApiResponseListener<TourRecordSaveTrackResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("id", id);
        // The TrackInfo object is stored as one value next to the record ID, the same way
        // saveTourRecord stores its record.
        params.put("track", track);
        RequestManager.getInstance().postRequest("/dx/tourecord/savetrack", params,
                TourRecordSaveTrackResponse.class, listener, tag);
    }
}
