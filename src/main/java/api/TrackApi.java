/*
 * Builds a community service proxy once per instance through createService; getDurationTrack hands
 * the request to it and returns its Maybe unchanged.
 */
package api;

import io.reactivex.Maybe;

import net.cyvolin.api.community.request.DurationTrackRequest;
import net.cyvolin.api.community.response.DurationTrackResponse;
import net.cyvolin.api.service.ICommunityService;

import repository.BaseRepository;

/**
 * The track screen's call: a vehicle's track between two times.
 */
public class TrackApi extends BaseRepository {
    /**
     * Made when the instance is built, so each TrackApi holds its own proxy.
     */
    private final ICommunityService communityService = createService(ICommunityService.class);

    public Maybe<DurationTrackResponse> getDurationTrack(DurationTrackRequest request) {
        return communityService.gettrackbyduration(request);
    }
}
