/*
 * Exposes the two share endpoints of IShareService, one method for each request type, and returns
 * each service call's Maybe unchanged.
 */
package net.cyvolin.zalvodex.person.care.careshare;

import io.reactivex.Maybe;

import net.cyvolin.api.service.IShareService;
import net.cyvolin.api.share.request.SMSShareRequest;
import net.cyvolin.api.share.request.WeiChatShareRequest;
import net.cyvolin.api.share.response.SMSShareResponse;
import net.cyvolin.api.share.response.WeiChatShareResponse;

import repository.BaseRepository;

/**
 * Returns Maybe objects without running them; the caller applies the APIs and subscribes.
 */
public class CareShareRepository extends BaseRepository {

    /**
     * The initializer runs on construction, so each repository instance gets its own service from
     * the base class's createService.
     */
    public IShareService shareService= createService(IShareService.class);

    public Maybe<SMSShareResponse> requestSmsShare(SMSShareRequest request){
        return shareService.getSMSShare(request);
    }

    public Maybe<WeiChatShareResponse> requestWeChatShare(WeiChatShareRequest request){
        return shareService.getWXShare(request);
    }

}
