/*
 * Fetches a vehicle's authorized and unauthorized member lists through the user service and
 * returns them as a Maybe. Nothing is sent until the caller subscribes.
 */
package net.cyvolin.zalvodex.person.care.careset;

import io.reactivex.Maybe;

import net.cyvolin.api.service.IUserService;
import net.cyvolin.api.user.request.AuthListRequest;
import net.cyvolin.api.user.respone.AuthListResponse;

import repository.BaseRepository;

public class CareSetRepository extends BaseRepository {

    public IUserService userService = createService((IUserService.class));

    public Maybe<AuthListResponse> getAuthList(AuthListRequest authListRequest) {
        return userService.getAuthList(authListRequest);
    }
}
