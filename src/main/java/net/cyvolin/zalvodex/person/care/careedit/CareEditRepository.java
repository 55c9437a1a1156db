/*
 * Wraps the user service's set-member call. The constructor creates an IUserService through the
 * inherited createService, and setMembers passes the request straight to setMember, returning its
 * Maybe unchanged.
 */
package net.cyvolin.zalvodex.person.care.careedit;

import io.reactivex.Maybe;

import net.cyvolin.api.service.IUserService;
import net.cyvolin.api.user.request.SetMembersRequest;
import net.cyvolin.api.user.respone.SetMembersResponse;

import repository.BaseRepository;

/**
 * 编辑修改成员信息数据
 */
public class CareEditRepository extends BaseRepository {

    public IUserService userService;

    public CareEditRepository() {
        userService = createService(IUserService.class);
    }

    public Maybe<SetMembersResponse> setMembers(SetMembersRequest setMembersRequest) {
        return userService.setMember(setMembersRequest);
    }
}
