/*
 * Declares one Retrofit POST endpoint that sends a SendMobileCodeRequest body and returns the
 * server's reply as an RxJava Observable.
 */
package com.zalvodex.mobile.retrofit;

import com.zalvodex.mobile.retrofit.common.request.SendMobileCodeRequest;
import com.zalvodex.mobile.entity.SendMobileCodeResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonService {

    @POST("/system/other/sendmobilecode")
    Observable<SendMobileCodeResponse> getMobileCode(@Body SendMobileCodeRequest sendMobileCodeRequest);
}
