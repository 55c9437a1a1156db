/*
 * Declares the two driver calls that DriverApi implements: fetching authentication data and
 * pulling the journey page list, both answering through a PresenterCallback.
 */
package app.api;

import com.zalvodex.mobile.carpool.response.DriverPageResponse;
import com.zalvodex.mobile.carpool.response.GetDriverAuthenticationResponse;

import app.net.PresenterCallback;

public interface DriverInfoApi {

    //获取认证信息接口
    void getAuthentication(final PresenterCallback<GetDriverAuthenticationResponse> callback);
    //行程页列表拉取接口
    void JourneyDriverpage(final PresenterCallback<DriverPageResponse> callback);
}
