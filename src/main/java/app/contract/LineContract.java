package app.contract;

import com.zalvodex.mobile.carpool.response.LineDetailResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import app.net.PresenterCallback;

/**
 * The requests that LineApi posts; presenters hold the model by this type.
 */
public interface LineContract {
    void getLineDetail(String id, PresenterCallback<LineDetailResponse> callback);

    void cancelLine(String id, PresenterCallback<ApiResponseBean> callback);
}
