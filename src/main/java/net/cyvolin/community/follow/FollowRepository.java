package net.cyvolin.community.follow;

import g7.h_2;
import g7.o_2;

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

/**
 * Creates both services once per repository. Every method passes its request straight to one
 * service call and returns the result unchanged.
 */
public class FollowRepository extends BaseRepository {
    public ICommunityService communityService;
    public IShareService shareService;
    public FollowRepository() {
        communityService = createService(ICommunityService.class);
        shareService = createService(IShareService.class);
    }

    /**
     * The list, delete, comment-list, follow and share calls return h_2. Like, unlike and publish
     * return o_2, which the view model zips with a row index.
     */
    public h_2<ListResponse> getFindList(ListRequest request) {
        return communityService.getFindlist(request);
    }

    public o_2<LikeResponse> setLike(LikeRequest request) {
        return communityService.setlike(request);
    }

    public o_2<UnLikeResponse> setUnlike(UnLikeRequest request) {
        return communityService.setUnlike(request);
    }

    public h_2<DeleteBlogResponse> deleteBlog(DeleteBlogRequest request) {
        return communityService.deleteBlog(request);
    }

    public h_2<CommentListResponse> getCommentList(CommentListRequest request) {
        return communityService.getCommentlist(request);
    }

    public o_2<PublishCommentResponse> publishComment(PublishCommentRequest request) {
        return communityService.publishComment(request);
    }

    /**
     * FollowViewModel.followUser calls this and posts the user id when the reply code is 0.
     */
    public h_2<NtspHeaderResponseBody> cancelFollow(FollowRequest request) {
        return communityService.cancelFollow(request);
    }

    public h_2<WeiChatShareResponse> getWxShare(WeiChatShareRequest request) {
        return shareService.getWXShare(request);
    }
}
