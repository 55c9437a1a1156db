package app.carpool.contract;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.response.NearRouteLocationResponse;
import com.zalvodex.mobile.carpool.response.RecommendResponse;
import app.net.PresenterCallback;

/**
 * The carpool requests that RouteRecommendService posts to the /mutualtravel paths; presenters hold the model by this type.
 */
public interface RouteRecommendApi {
    void recommend(Coordinate start, String startDesc, Coordinate end, String endDesc, String time, int numbers, PresenterCallback<RecommendResponse> callback);

    void getNearRoutes(Coordinate start, String locationId, PresenterCallback<NearRouteLocationResponse> callback);
}
