package com.zalvodex.mobile.retrofit;

import com.zalvodex.mobile.retrofit.common.request.SendMobileCodeRequest;
import com.zalvodex.mobile.retrofit.common.response.SendMobileCodeResponse;

import h6.ApiCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * A single POST endpoint. The fields sent are set by SendMobileCodeRequest.
 */
public interface CommonService {

    @POST("/system/other/sendmobilecode")
    ApiCall<SendMobileCodeResponse> getMobileCode(@Body SendMobileCodeRequest sendMobileCodeRequest);
}
