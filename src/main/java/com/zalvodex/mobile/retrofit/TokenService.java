/*
 * Declares one Retrofit POST endpoint for an upload token. It sends a TokenRequest, whose int
 * filetype goes in the body next to the inherited ntspheader.
 */
package com.zalvodex.mobile.retrofit;

import com.zalvodex.mobile.retrofit.blog.request.TokenRequest;
import com.zalvodex.mobile.retrofit.blog.response.UserTokenResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TokenService {

    @POST("/system/upload/gettokenv2")
    Observable<UserTokenResponse> getTokenByBody(@Body TokenRequest tokenRequest);
}
