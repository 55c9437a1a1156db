/*
 * Exposes the community and share network calls as RxJava streams for the follow screen's view
 * model. Each method passes its request straight to one of two service interfaces and returns that
 * service's stream unchanged. The repository adds no scheduling, mapping or error handling, so the
 * caller picks threads and reads the reply codes.
 */
package net.cyvolin.community.follow;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.request.CommentListRequest;
import net.cyvolin.api.community.request.DeleteBlogRequest;
import net.cyvolin.api.community.request.FollowRequest;
import net.cyvolin.api.community.request.LikeRequest;
import net.cyvolin.api.community.request.ListRequest;
import net.cyvolin.api.community.request.PublishCommentRequest;
import net.cyvolin.api.community.request.UnLikeRequest;
import net.cyvolin.api.community.response.CommentListResponse;
import net.cyvolin.api.community.response.DeleteBlogResponse;
import net.cyvolin.api.community.response.LikeResponse;
import net.cyvolin.api.community.response.ListResponse;
import net.cyvolin.api.community.response.PublishCommentResponse;
import net.cyvolin.api.community.response.UnLikeResponse;
import net.cyvolin.api.service.ICommunityService;
import net.cyvolin.api.service.IShareService;
import net.cyvolin.api.share.request.WeiChatShareRequest;
import net.cyvolin.api.share.response.WeiChatShareResponse;

import repository.BaseRepository;

public class FollowRepository extends BaseRepository {
    /**
     * Both services are built once in the constructor and kept for the repository's lifetime, so
     * every call made through one repository shares the same instances.
     */
    public ICommunityService communityService;
    public IShareService shareService;
    /**
     * Uses the inherited createService to obtain implementations of the two interfaces, and must
     * run before any call method is used.
     */
    public FollowRepository() {
        communityService = createService(ICommunityService.class);
        shareService = createService(IShareService.class);
    }

    /**
     * The list, delete, comment-list, follow and share calls return Maybe. Like, unlike and publish
     * return Observable, which the view model zips with a row index.
     */
    public Maybe<ListResponse> getFindList(ListRequest request) {
        return communityService.getFindlist(request);
    }

    public Observable<LikeResponse> setLike(LikeRequest request) {
        return communityService.setlike(request);
    }

    public Observable<UnLikeResponse> setUnlike(UnLikeRequest request) {
        return communityService.setUnlike(request);
    }

    public Maybe<DeleteBlogResponse> deleteBlog(DeleteBlogRequest request) {
        return communityService.deleteBlog(request);
    }

    public Maybe<CommentListResponse> getCommentList(CommentListRequest request) {
        return communityService.getCommentlist(request);
    }

    public Observable<PublishCommentResponse> publishComment(PublishCommentRequest request) {
        return communityService.publishComment(request);
    }

    /**
     * Passes the FollowRequest to the community service's cancelFollow, and the reply carries only
     * a header with code and message.
     */
    public Maybe<NtspHeaderResponseBody> cancelFollow(FollowRequest request) {
        return communityService.cancelFollow(request);
    }

    /**
     * Goes to the share service, unlike the other calls, which all use the community service.
     */
    public Maybe<WeiChatShareResponse> getWxShare(WeiChatShareRequest request) {
        return shareService.getWXShare(request);
    }
}
