/*
 * Offers two route lookups built the same way: add trip parameters to the base map, post, and
 * forward the parsed body. recommend sends a full start-to-end trip with time and numbers, and
 * getNearRoutes sends only a start coordinate and a location id. Neither checks the response
 * header, so server-side errors reach onSucceed too.
 */
package app.carpool.api;

import com.yanzhenjie.nohttp.rest.Response;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.response.NearRouteLocationResponse;
import com.zalvodex.mobile.carpool.response.RecommendResponse;

import app.carpool.contract.RouteRecommendApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

import java.util.HashMap;

public class RouteRecommendService extends BaseRequestParams implements RouteRecommendApi {

    @Override
    public void recommend(Coordinate start, String startDesc
            , Coordinate end, String endDesc
            , String time, int numbers, final PresenterCallback<RecommendResponse> callback)

    {
        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // Coordinates go into the map as objects, each paired with a text description under
        // startdesc or enddesc. These are the first six keys that getLine in LineService also
        // sends.
        paramsMap.put("start", start);
        paramsMap.put("startdesc", startDesc);
        paramsMap.put("end", end);
        paramsMap.put("enddesc", endDesc);
        paramsMap.put("time", time);
        paramsMap.put("numbers", numbers);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/recommend"
                , paramsMap
                , RecommendResponse.class
                , new HttpResponseModelListener<RecommendResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<RecommendResponse> response) {
                callback.onSucceed(response.get());

            }
        }
        , this);
    }

    @Override
    public void getNearRoutes(Coordinate start, String locationId
            , final PresenterCallback<NearRouteLocationResponse> callback) {

        HashMap<String, Object> paramsMap = getBaseRequestParams();
        paramsMap.put("start", start);
        // The locationId argument is sent under the key startid.
        paramsMap.put("startid", locationId);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/near"
                , paramsMap
                , NearRouteLocationResponse.class
                , new HttpResponseModelListener<NearRouteLocationResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<NearRouteLocationResponse> response) {
                 callback.onSucceed(response.get());
            }

        }
        , this);
    }
}
