/*
 * Retrofit interface for the SMS and WeiChat share calls. Each posts to its own path with its own
 * request and response types and returns a Maybe.
 */
package net.cyvolin.api.service;

import io.reactivex.Maybe;

import net.cyvolin.api.share.request.SMSShareRequest;
import net.cyvolin.api.share.request.WeiChatShareRequest;
import net.cyvolin.api.share.response.SMSShareResponse;
import net.cyvolin.api.share.response.WeiChatShareResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IShareService {

    /**
     * The SMS and WeiChat paths differ only in their first segment.
     */
    @POST("/sms/sharing/share")
    Maybe<SMSShareResponse> getSMSShare(@Body SMSShareRequest request);

    @POST("/weichat/sharing/share")
    Maybe<WeiChatShareResponse> getWXShare(@Body WeiChatShareRequest request);

}
