/*
 * Gives MeViewModel its two data sources: the mine-info request through the IHomeService built by
 * BaseRepository, and the stored session and its validity from the SessionManager singleton.
 */
package net.cyvolin.zalvodex.main.me;

import app.storage.SessionManager;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.home.response.MineInfoResponse;
import net.cyvolin.api.service.IHomeService;
import net.cyvolin.database.entity.SessionInfoBean;

import io.reactivex.Maybe;

import repository.BaseRepository;

public class MeRepository extends BaseRepository {
    public IHomeService homeService;

    public MeRepository() {
        homeService = createService(IHomeService.class);
    }


    /**
     * 获取我的信息
     */
    public Maybe<MineInfoResponse> getMineInfo(NtspHeaderRequestBody body) {
        return homeService.getMineInfo(body);
    }

    public SessionInfoBean getCurrentSession() {
        return SessionManager.getInstance().getSession();
    }

    /**
     * Reads the validity from SessionManager on every call; the repository caches nothing.
     */
    public boolean isLoggedIn() {
        return SessionManager.getInstance().isSessionValid();
    }
}
