/*
 * Thin data layer for the blog detail screen. It holds one ICommunityService and one IShareService
 * client and hands each caller's request straight to the matching service method. The calls cover
 * follow state, the blog body, comment paging, comment publishing, likes and the share payload. No
 * method caches, maps or subscribes, so the caller owns subscription and threading.
 */
package net.cyvolin.community.detail;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.request.BlogDetailRequest;
import net.cyvolin.api.community.request.CommentListRequest;
import net.cyvolin.api.community.request.FollowRequest;
import net.cyvolin.api.community.request.LikeRequest;
import net.cyvolin.api.community.request.PublishCommentRequest;
import net.cyvolin.api.community.request.UnLikeRequest;
import net.cyvolin.api.community.response.BlogDetailResponse;
import net.cyvolin.api.community.response.CommentListResponse;
import net.cyvolin.api.community.response.LikeResponse;
import net.cyvolin.api.community.response.PublishCommentResponse;
import net.cyvolin.api.community.response.UnLikeResponse;
import net.cyvolin.api.service.ICommunityService;
import net.cyvolin.api.service.IShareService;
import net.cyvolin.api.share.request.WeiChatShareRequest;
import net.cyvolin.api.share.response.WeiChatShareResponse;

import repository.BaseRepository;

/**
 * Data calls for the blog detail screen. Each method forwards to ICommunityService or
 * IShareService and returns that call's Maybe or Observable unchanged.
 */
public class DetailRepository extends BaseRepository {
    /**
     * Both clients are built once, through the inherited createService, when the repository is
     * constructed, and every call reuses them.
     */
    public ICommunityService communityService = createService(ICommunityService.class);
    public IShareService shareService = createService(IShareService.class);

    /**
     * follow and unfollow take the same FollowRequest type; only the service endpoint differs.
     */
    public Maybe<NtspHeaderResponseBody> follow(FollowRequest followRequest) {
        return this.communityService.addFollow(followRequest);
    }

    public Maybe<NtspHeaderResponseBody> unfollow(FollowRequest followRequest) {
        return this.communityService.cancelFollow(followRequest);
    }

    /**
     * Callers pass only the id, and a new BlogDetailRequest is built around it on each call.
     */
    public Maybe<BlogDetailResponse> getBlogDetail(String blogId) {
        return this.communityService.getBlogDetail(new BlogDetailRequest(blogId));
    }

    public Maybe<CommentListResponse> getComments(CommentListRequest request) {
        return this.communityService.getCommentlist(request);
    }

    public Maybe<WeiChatShareResponse> shareToWeChat(WeiChatShareRequest request) {
        return this.shareService.getWXShare(request);
    }

    /**
     * Publish, like and unlike return Observable, which may emit more than once. The other calls
     * return Maybe, which emits at most one value.
     */
    public Observable<PublishCommentResponse> publishComment(PublishCommentRequest request) {
        return this.communityService.publishComment(request);
    }

    public Observable<LikeResponse> like(LikeRequest request) {
        return this.communityService.setlike(request);
    }

    public Observable<UnLikeResponse> unlike(UnLikeRequest request) {
        return this.communityService.setUnlike(request);
    }
}
