/*
 * Gives the community edit screen its one network call: the constructor builds the community
 * service once through the inherited createService, and publish forwards each request to
 * publishMicoblog, returning that Observable unchanged.
 */
package net.cyvolin.community.editpic;

import io.reactivex.Observable;

import net.cyvolin.api.community.request.PublishCommunityRequest;
import net.cyvolin.api.community.response.PublishCommunityResponse;
import net.cyvolin.api.service.ICommunityService;

import repository.BaseRepository;

public class EditPicRepository extends BaseRepository {

    public ICommunityService communityService;

    public EditPicRepository() {
        communityService = createService(ICommunityService.class);
    }

    public Observable<PublishCommunityResponse> publish(PublishCommunityRequest mediaLinkVO) {
        return communityService.publishMicoblog(mediaLinkVO);
    }
}
