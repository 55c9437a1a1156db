/*
 * Searches for matching journey lines and cancels a posted requirement. Both methods post through
 * the RequestManager singleton with the inherited base parameters, then check the response header.
 * An errcode of 0 passes the parsed body to onSucceed, and any other code calls onSucceed with
 * null. Callers get no separate failure signal for a server-side error and must treat a null
 * result as one.
 */
package app.carpool.api;

import com.yanzhenjie.nohttp.rest.Response;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.response.GetLineResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;

import app.carpool.contract.LineApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

import java.util.HashMap;

public class LineService extends BaseRequestParams implements LineApi {

    @Override
    public void getLine(Coordinate start, String startDesc
            , Coordinate end, String endDesc
            , String time, int numbers
            , boolean applied, int sort
            , String lastId, int direct
            , String requirementId
            , final PresenterCallback<GetLineResponse> callback)
    {
        HashMap<String, Object> paramsMap = getBaseRequestParams();
        paramsMap.put("start", start);
        paramsMap.put("startdesc", startDesc);
        paramsMap.put("end", end);
        paramsMap.put("enddesc", endDesc);
        paramsMap.put("time", time);
        paramsMap.put("numbers", numbers);
        paramsMap.put("applied", applied);
        paramsMap.put("sort", sort);
        // lastId is sent under the key startid and direct under direct, so the method's parameter
        // names do not match the keys the server sees.
        paramsMap.put("startid", lastId);
        paramsMap.put("direct", direct);
        paramsMap.put("requirementid", requirementId);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/getline"
                , paramsMap
                , GetLineResponse.class
                , new HttpResponseModelListener<GetLineResponse>(callback) {

                    @Override
                    public void onSuccess(int what, Response<GetLineResponse> response) {

                        // For example, a header errcode of 0 delivers the GetLineResponse, and an
                        // errcode of 1 delivers null. Every caller therefore needs a null check
                        // before reading any lines.
                        if (response.get().getNtspheader().getErrcode() == 0)
                            callback.onSucceed(response.get());
                        else
                            callback.onSucceed(null);

                    }
                }
                , this);
    }

    @Override
    public void cancelRequirement(String id, final PresenterCallback<ApiResponseBean> callback) {

        HashMap<String, Object> paramsMap = getBaseRequestParams();
        paramsMap.put("id", id);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/requirement/cancel"
                , paramsMap
                , ApiResponseBean.class
                , new HttpResponseModelListener<ApiResponseBean>(callback) {

                    @Override
                    public void onSuccess(int what, Response<ApiResponseBean> response) {

                        // The same rule as getLine applies: only errcode 0 yields the
                        // ApiResponseBean, and any other code yields null.
                        if (response.get().getNtspheader().getErrcode() == 0)
                            callback.onSucceed(response.get());
                        else
                            callback.onSucceed(null);

                    }
                }
                , this);
    }
}
