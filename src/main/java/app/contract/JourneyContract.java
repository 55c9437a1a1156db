/*
 * Declares seven journey requests, each taking a PresenterCallback typed with its reply. The reply
 * types are GetDetailResponse, MyUserInfo, Boolean, DriverPageResponse, ApiResponseBean and
 * DriverMainDataResponse.
 */
package app.contract;

import com.zalvodex.mobile.carpool.entity.MyUserInfo;
import com.zalvodex.mobile.carpool.response.DriverPageResponse;
import com.zalvodex.mobile.carpool.response.GetDetailResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.carpool.response.DriverMainDataResponse;
import app.net.PresenterCallback;

/**
 * The requests that JourneyApiImpl posts; presenters hold the model by this type.
 */
public interface JourneyContract {
    void getJourneyDetail(String id, PresenterCallback<GetDetailResponse> callback);

    void homePage(PresenterCallback<MyUserInfo> callback);

    /**
     * aboardJourney and cancelJourney hand the callback only a Boolean, while agreeJourney passes
     * the whole ApiResponseBean.
     */
    void aboardJourney(String id, PresenterCallback<Boolean> callback);

    /**
     * mainPageDate1 and mainPageDate both take no arguments and differ only in their reply type.
     */
    void mainPageDate1(PresenterCallback<DriverPageResponse> callback);

    void cancelJourney(String id, PresenterCallback<Boolean> callback);

    void agreeJourney(String id, PresenterCallback<ApiResponseBean> callback);

    void mainPageDate(PresenterCallback<DriverMainDataResponse> callback);
}
