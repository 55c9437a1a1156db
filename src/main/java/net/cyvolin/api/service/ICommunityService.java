package net.cyvolin.api.service;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.request.BlogDetailRequest;
import net.cyvolin.api.community.request.CommentListRequest;
import net.cyvolin.api.community.request.DeleteBlogRequest;
import net.cyvolin.api.community.request.DeleteCommentRequest;
import net.cyvolin.api.community.request.DurationTrackRequest;
import net.cyvolin.api.community.request.FollowRequest;
import net.cyvolin.api.community.request.LikeListRequest;
import net.cyvolin.api.community.request.LikeRequest;
import net.cyvolin.api.community.request.ListRequest;
import net.cyvolin.api.community.request.NearUsersRequest;
import net.cyvolin.api.community.request.PersonalListRequest;
import net.cyvolin.api.community.request.PublishCommentRequest;
import net.cyvolin.api.community.request.PublishCommunityRequest;
import net.cyvolin.api.community.request.UnLikeRequest;
import net.cyvolin.api.community.response.BlogDetailResponse;
import net.cyvolin.api.community.response.CommentListResponse;
import net.cyvolin.api.community.response.DeleteBlogResponse;
import net.cyvolin.api.community.response.DeleteCommentResponse;
import net.cyvolin.api.community.response.DurationTrackResponse;
import net.cyvolin.api.community.response.LikeListResponse;
import net.cyvolin.api.community.response.LikeResponse;
import net.cyvolin.api.community.response.ListResponse;
import net.cyvolin.api.community.response.NearUsersResponse;
import net.cyvolin.api.community.response.PersonalListResponse;
import net.cyvolin.api.community.response.PublishCommentResponse;
import net.cyvolin.api.community.response.PublishCommunityResponse;
import net.cyvolin.api.community.response.UnLikeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Publishing, like and unlike return Observable, while queries, deletes and follows return Maybe,
 * so callers handle each method according to its return type. deleteBlog is overloaded: a
 * DeleteBlogRequest posts to /community/delete/blog and a DeleteCommentRequest to
 * /community/delete/comment, and the compiler picks the overload by the argument's static type.
 * addFollow and cancelFollow share FollowRequest and read only the common header body. Their paths
 * sit under /system/user rather than /community. All paths begin with a slash, so they resolve
 * from the host root of the base URL.
 */
public interface ICommunityService {

    //发送评论
    @POST("/community/publish/comment")
    Observable<PublishCommentResponse> publishComment(@Body PublishCommentRequest request);

    //发布微博
    @POST("/community/publish/micoblog")
    Observable<PublishCommunityResponse> publishMicoblog(@Body PublishCommunityRequest request);

    //查询列表接口
    @POST("/community/list")
    Maybe<ListResponse> getFindlist(@Body ListRequest request);

    //删除微博博客
    @POST("/community/delete/blog")
    Maybe<DeleteBlogResponse> deleteBlog(@Body DeleteBlogRequest request);

    //删除评论
    @POST("/community/delete/comment")
    Maybe<DeleteCommentResponse> deleteBlog(@Body DeleteCommentRequest request);

    //获取微博详情列表
    @POST("/community/blogdetail")
    Maybe<BlogDetailResponse> getBlogDetail(@Body BlogDetailRequest request);

    //查询微博评论列表
    @POST("/community/commentlist")
    Maybe<CommentListResponse> getCommentlist(@Body CommentListRequest request);

    //点赞功能
    @POST("/community/like")
    Observable<LikeResponse> setlike(@Body LikeRequest request);

    //取消点赞
    @POST("/community/unlike")
    Observable<UnLikeResponse> setUnlike(@Body UnLikeRequest request);

    //查询点赞列表
    @POST("/community/likelist")
    Maybe<LikeListResponse> getlikelist(@Body LikeListRequest request);

    //查询个人主页
    @POST("/community/personallist")
    Maybe<PersonalListResponse> getPersonalList(@Body PersonalListRequest request);

    //根据时间获取轨迹
    @POST("/community/gettrackbyduration")
    Maybe<DurationTrackResponse> gettrackbyduration(@Body DurationTrackRequest request);

    //获取附近用户
    @POST("/community/nearusers")
    Maybe<NearUsersResponse> getNearUsers(@Body NearUsersRequest request);

    //添加关注
    @POST("/system/user/follow")
    Maybe<NtspHeaderResponseBody> addFollow(@Body FollowRequest request);

    //取消关注
    @POST("/system/user/cancelfollow")
    Maybe<NtspHeaderResponseBody> cancelFollow(@Body FollowRequest request);

}
