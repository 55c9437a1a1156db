/*
 * Passes the find feed's requests straight to one ICommunityService and returns its streams
 * unchanged, with no caching or mapping, so callers subscribe to the service's own results.
 */
package repository;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import net.cyvolin.api.community.request.LikeRequest;
import net.cyvolin.api.community.request.ListRequest;
import net.cyvolin.api.community.request.UnLikeRequest;
import net.cyvolin.api.community.response.LikeResponse;
import net.cyvolin.api.community.response.ListResponse;
import net.cyvolin.api.community.response.UnLikeResponse;
import net.cyvolin.api.service.ICommunityService;

/**
 * The find feed's calls: the blog list and liking.
 */
public class CommunityRepository extends BaseRepository {
    /**
     * Made in the field initializer, so each repository instance gets its own service through
     * BaseRepository.createService.
     */
    private final ICommunityService communityService = createService(ICommunityService.class);

    /**
     * The list comes back as a Maybe and the like calls as Observables; ResponseObserver accepts
     * both forms.
     */
    public Maybe<ListResponse> getBlogList(ListRequest request) {
        return communityService.getFindlist(request);
    }

    public Observable<LikeResponse> like(LikeRequest request) {
        return communityService.setlike(request);
    }

    public Observable<UnLikeResponse> unlike(UnLikeRequest request) {
        return communityService.setUnlike(request);
    }
}
