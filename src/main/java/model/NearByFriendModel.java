/*
 * Exposes three community-service calls as RxJava Maybes. Each request passes straight to the
 * service, and subscribing and threading are left to the caller.
 */
package model;

import io.reactivex.Maybe;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.request.FollowRequest;
import net.cyvolin.api.community.request.NearUsersRequest;
import net.cyvolin.api.community.response.NearUsersResponse;
import net.cyvolin.api.service.ICommunityService;

import repository.BaseRepository;

/**
 * The nearby-friends calls: the users near a point, and following them.
 */
public class NearByFriendModel extends BaseRepository {
    /**
     * The service is created once per model instance, during field initialisation, from
     * BaseRepository's createService.
     */
    private final ICommunityService communityService = createService(ICommunityService.class);

    public Maybe<NearUsersResponse> getNearUsers(NearUsersRequest request) {
        return communityService.getNearUsers(request);
    }

    public Maybe<NtspHeaderResponseBody> follow(FollowRequest request) {
        return communityService.addFollow(request);
    }

    /**
     * Takes the same FollowRequest type as follow; only the service method differs.
     */
    public Maybe<NtspHeaderResponseBody> unfollow(FollowRequest request) {
        return communityService.cancelFollow(request);
    }
}
