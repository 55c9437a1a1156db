/*
 * Holds an ICommunityService built in the constructor by BaseRepository.createService and returns
 * its duration-track Maybe unchanged, leaving threading to the view model.
 */
package net.cyvolin.community.addtrack;

import io.reactivex.Maybe;

import net.cyvolin.api.community.request.DurationTrackRequest;
import net.cyvolin.api.community.response.DurationTrackResponse;
import net.cyvolin.api.service.ICommunityService;

import repository.BaseRepository;

public class TrackRepository extends BaseRepository {

    public ICommunityService communityService;

    public TrackRepository() {
        communityService = createService(ICommunityService.class);
    }

    public Maybe<DurationTrackResponse> fetchTrackByDuration(DurationTrackRequest durationTrackRequest) {
        return communityService.gettrackbyduration(durationTrackRequest);
    }
}
