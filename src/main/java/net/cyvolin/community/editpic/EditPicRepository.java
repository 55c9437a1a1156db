package net.cyvolin.community.editpic;

import g7.o_2;

import net.cyvolin.api.community.request.PublishCommunityRequest;
import net.cyvolin.api.community.response.PublishCommunityResponse;
import net.cyvolin.api.service.ICommunityService;

import repository.BaseRepository;

/**
 * Creates the community service once per repository. publish forwards the request to
 * publishMicoblog unchanged.
 */
public class EditPicRepository extends BaseRepository {

    public ICommunityService communityService;

    public EditPicRepository() {
        communityService = createService(ICommunityService.class);
    }

    public o_2<PublishCommunityResponse> publish(PublishCommunityRequest mediaLinkVO) {
        return communityService.publishMicoblog(mediaLinkVO);
    }
}
