/*
 * Retrofit interface for the unread check, which posts the bare header body and emits an
 * UnReadResponse flag.
 */
package net.cyvolin.api.service;

import io.reactivex.Maybe;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.message.response.UnReadResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IMessageService {

    //消息未读 /message/unread
    @POST("/message/unread")
    Maybe<UnReadResponse> getMessageUnread(@Body NtspHeaderRequestBody requestBody);
}
