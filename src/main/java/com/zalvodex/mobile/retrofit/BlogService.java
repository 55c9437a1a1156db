/*
 * Declares the Retrofit POST endpoints for micro-blog posting, following and unfollowing, follow
 * and fan lists, nearby users, tracks by date range, and saving, publishing or unpublishing long
 * articles. Each request body extends BaseHeader, so the shared ntspheader object is serialized
 * next to the call's own fields, as the JSON samples in the method comments show. Every method
 * returns an RxJava Observable. Through Retrofit's RxJava call adapter, the HTTP request is made
 * when the Observable is subscribed, not when the method is called.
 */
package com.zalvodex.mobile.retrofit;

import com.zalvodex.mobile.blog.model.PublicMicoBlogResponse;
import com.zalvodex.mobile.retrofit.base.BaseHeader;
import com.zalvodex.mobile.retrofit.blog.request.BlogAddRequest;
import com.zalvodex.mobile.retrofit.blog.request.CancelPublishTourRecordRequest;
import com.zalvodex.mobile.retrofit.blog.request.DurationTrackRequest;
import com.zalvodex.mobile.retrofit.blog.request.FansListRequest;
import com.zalvodex.mobile.retrofit.blog.request.FollowListRequest;
import com.zalvodex.mobile.retrofit.blog.request.FollowRequest;
import com.zalvodex.mobile.retrofit.blog.request.NearUserRequest;
import com.zalvodex.mobile.retrofit.blog.request.PublishTourRecordRequest;
import com.zalvodex.mobile.retrofit.blog.request.SaveTourRecordRequest;
import com.zalvodex.mobile.retrofit.blog.response.CancelPublishTourRecordResponse;
import com.zalvodex.mobile.retrofit.blog.response.DurationTrackResponse;
import com.zalvodex.mobile.retrofit.blog.response.FansListResponse;
import com.zalvodex.mobile.retrofit.blog.response.FollowListResponse;
import com.zalvodex.mobile.retrofit.blog.response.NearUserResponse;
import com.zalvodex.mobile.retrofit.blog.response.PublishTourRecordResponse;
import com.zalvodex.mobile.retrofit.blog.response.SaveTourRecordResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Follow and unfollow share FollowRequest, which carries only zjid, and both reply with a bare
 * BaseHeader. The follow-list and fans-list requests both take zjid plus startid. Of the
 * long-article calls, save sends longarticle and blogid, publish adds coordinate and text, and
 * cancel sends blogid alone.
 */
public interface BlogService {

    /**
     * The body is a BlogAddRequest holding the text, coordinate and media list. Each path starts
     * with a slash, so it resolves against the host root of the Retrofit base URL and drops any
     * path segment the base URL has.
     */
    @POST("/blog/publish/micoblog")
    Observable<PublicMicoBlogResponse> addBlog(@Body BlogAddRequest blogAddRequest);

    /**
     * 关注好友
     * {
     * "ntspheader": {...},
     * "zjid": "..."
     * }
     */
    @POST("/system/user/follow")
    Observable<BaseHeader> addAttention(@Body FollowRequest followRequest);

    /**
     * 取消关注好友
     * <p>
     * {
     * "ntspheader": {...},
     * "zjid": "..."
     * }
     */
    @POST("/system/user/cancelfollow")
    Observable<BaseHeader> cancelAttention(@Body FollowRequest followRequest);

    /**
     * 获取关注列表
     * <p>
     * {
     * "ntspheader": {...},
     * "zjid":"...",
     * "startid":"..."
     * }
     */
    @POST("/system/user/followlist")
    Observable<FollowListResponse> getFollowList(@Body FollowListRequest followListRequest);

   /**
     * 获取粉丝列表
     * <p>
     * {
     * "ntspheader": {...},
     * "zjid":"...",
     * "startid":"..."
     * }
     */
    @POST("/system/user/fanslist")
    Observable<FansListResponse> getFansList(@Body FansListRequest fansListRequest);

    /**
     * 获取附近用户列表
     * <p>
     * {
     * "ntspheader": {...},
     * "lon": "...",
     * "lat": "..."
     * }
     */
    @POST("/blog/nearusers")
    Observable<NearUserResponse> getListNearUser(@Body NearUserRequest nearUserRequest);

    /**
     * 根据日期获取足迹
     * <p>
     * {
     * "ntspheader":{...},
     * "starttime":"...",
     * "endtime":"...",
     * "vehicleid":"...",
     * "devicetype":...
     * }
     */
    @POST("/blog/gettrackbyduration")
    Observable<DurationTrackResponse> getTrackByDuration(@Body DurationTrackRequest durationTrackRequest);

    /**
     * 文章保存
     */
    @POST("/blog/save/tourrecord")
    Observable<SaveTourRecordResponse> saveBlogLongArticle(@Body SaveTourRecordRequest saveTourRecordRequest);

    /**
     * 文章发布
     */
    @POST("/blog/publish/tourrecord")
    Observable<PublishTourRecordResponse> saveAndPublishBlogLongArticle(@Body PublishTourRecordRequest publishTourRecordRequest);

    /**
     * 文章取消发布
     */
    @POST("/blog/cancelpublish/tourrecord")
    Observable<CancelPublishTourRecordResponse> cancelPublishBlogLongArticle(@Body CancelPublishTourRecordRequest cancelPublishTourRecordRequest);
}
