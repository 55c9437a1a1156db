package app.carpool.contract;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.response.GetLineResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import app.net.PresenterCallback;

/**
 * The carpool requests that LineService posts to the /mutualtravel paths; presenters hold the model by this type.
 */
public interface LineApi {
    void getLine(Coordinate start, String startDesc, Coordinate end, String endDesc, String time, int numbers, boolean applied, int sort, String lastId, int direct, String requirementId, PresenterCallback<GetLineResponse> callback);

    void cancelRequirement(String id, PresenterCallback<ApiResponseBean> callback);
}
