/*
 * Forwards each care-permission request unchanged to the user service and returns its Maybe
 * without subscribing. PersonSetViewModel picks the schedulers, subscribes and turns the responses
 * into LiveData.
 */
package net.cyvolin.zalvodex.person.care.personset;

import io.reactivex.Maybe;

import net.cyvolin.api.service.IUserService;
import net.cyvolin.api.user.request.AuthInfoRequest;
import net.cyvolin.api.user.request.AuthSetRequest;
import net.cyvolin.api.user.request.CancelAuthRequest;
import net.cyvolin.api.user.respone.AuthInfoResponse;
import net.cyvolin.api.user.respone.AuthSetResponse;
import net.cyvolin.api.user.respone.CancelAuthResponse;

import repository.BaseRepository;

/**
 * 关爱人权限设置：读取、保存与取消
 */
public class PersonSetRepository extends BaseRepository {

    /**
     * Built once per repository through the base class's createService and shared by all three
     * calls.
     */
    public IUserService userService = createService(IUserService.class);

    public Maybe<AuthSetResponse> getAuthSet(AuthSetRequest request) {
        return userService.getAuthSet(request);
    }

    public Maybe<AuthInfoResponse> setAuthInfo(AuthInfoRequest request) {
        return userService.setAuthInfo(request);
    }

    public Maybe<CancelAuthResponse> cancelAuth(CancelAuthRequest request) {
        return userService.cancelAuth(request);
    }
}
