package net.cyvolin.zalvodex.person.manage.personedit;

import io.reactivex.Maybe;

import net.cyvolin.api.service.IUserService;
import net.cyvolin.api.user.request.DelMemberRequest;
import net.cyvolin.api.user.request.SetMembersRequest;
import net.cyvolin.api.user.respone.DelMemberResponse;
import net.cyvolin.api.user.respone.SetMembersResponse;

import repository.BaseRepository;

/**
 * Thin wrapper over IUserService. Each call returns the service's Maybe unchanged, and the view
 * model chains onto it and attaches its callbacks.
 */
public class PersonEditRepository extends BaseRepository {

    public IUserService userService = createService(IUserService.class);

    public Maybe<SetMembersResponse> saveMember(SetMembersRequest memberRequest) {
        return userService.setMember(memberRequest);
    }

    public Maybe<DelMemberResponse> deleteMember(DelMemberRequest memberRequest) {
        return userService.delMember(memberRequest);
    }
}
