/*
 * Creates the community service through BaseRepository.createService and passes the feed list
 * request to it, returning the Maybe for the view model to schedule and observe.
 */
package net.cyvolin.community.samecity;

import io.reactivex.Maybe;

import net.cyvolin.api.community.request.ListRequest;
import net.cyvolin.api.community.response.ListResponse;
import net.cyvolin.api.service.ICommunityService;

import repository.BaseRepository;

/**
 * 同城
 */
public class SameCityRepository extends BaseRepository {
    public ICommunityService communityService;

    public SameCityRepository() {
        communityService = createService(ICommunityService.class);
    }

    public Maybe<ListResponse> findList(ListRequest request) {
        return communityService.getFindlist(request);
    }
}
