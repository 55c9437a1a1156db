/*
 * Builds an IUserService through the base repository's createService and forwards member-list
 * requests to it, returning the service's Maybe unchanged for the view model to subscribe to.
 */
package net.cyvolin.zalvodex.person.manage.personmanage;

import io.reactivex.Maybe;

import net.cyvolin.api.service.IUserService;
import net.cyvolin.api.user.request.MemberListRequest;
import net.cyvolin.api.user.respone.MemberListResponse;

import repository.BaseRepository;

public class PersonManageRepository extends BaseRepository {
    public IUserService userService;

    public PersonManageRepository() {
        userService = createService(IUserService.class);
    }

    public Maybe<MemberListResponse> getMemberList(MemberListRequest request) {
        return userService.getMemberList(request);
    }
}
