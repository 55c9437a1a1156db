/*
 * Wraps the user service's alias-list call. The constructor builds an IUserService through the
 * inherited createService, and fetchAliasList hands the request straight to it, returning the
 * service's Maybe unchanged.
 */
package net.cyvolin.zalvodex.person.care.carealias;

import io.reactivex.Maybe;

import net.cyvolin.api.service.IUserService;
import net.cyvolin.api.user.request.AliasListRequest;
import net.cyvolin.api.user.respone.AliasListResponse;

import repository.BaseRepository;

/**
 * 别名列表
 */
public class CareAliasRepository extends BaseRepository {

    public IUserService userService;

    public CareAliasRepository() {
        userService = createService(IUserService.class);
    }

    public Maybe<AliasListResponse> fetchAliasList(AliasListRequest aliasListRequest) {
        return userService.getAliasList(aliasListRequest);
    }
}
