/*
 * Wraps the community service so that callers get follow, unfollow and list fetches as RxJava
 * Maybe streams. The service is built once in the constructor through the base class, and no
 * scheduling or error handling happens here.
 */
package net.cyvolin.community.homepage;

import io.reactivex.Maybe;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.request.FollowRequest;
import net.cyvolin.api.community.request.PersonalListRequest;
import net.cyvolin.api.community.response.PersonalListResponse;
import net.cyvolin.api.service.ICommunityService;

import repository.BaseRepository;

public class HomepageRepository extends BaseRepository {

    public ICommunityService service;


    public HomepageRepository() {
        service = createService(ICommunityService.class);
    }

    public Maybe<NtspHeaderResponseBody> follow(FollowRequest request) {
        return service.addFollow(request);
    }

    public Maybe<NtspHeaderResponseBody> unfollow(FollowRequest request) {
        return service.cancelFollow(request);
    }

    /**
     * Packs the owner id, list type and page cursor into a request; the view model passes type 0
     * for works and 1 for liked blogs.
     */
    public Maybe<PersonalListResponse> fetchPersonalList(String zjid, int type, String nextid) {
        PersonalListRequest request = new PersonalListRequest(zjid, type, nextid);
        return service.getPersonalList(request);
    }

}
