/*
 * Retrofit interface with one call, which posts a TokenRequest body and emits the
 * UserTokenResponse as an Observable.
 */
package net.cyvolin.api.service;

import io.reactivex.Observable;

import net.cyvolin.api.aliyun.request.TokenRequest;
import net.cyvolin.api.aliyun.response.UserTokenResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IAliyunService {
    /**
     * The path starts with a slash, so Retrofit resolves it from the host root of the base URL.
     */
    @POST("/system/upload/gettokenv2")
    Observable<UserTokenResponse> getStsToken(@Body TokenRequest tokenRequest);//获取上传用的STS token
}
