/*
 * Fetches the common paths for one type by posting the type to the commonpath endpoint. The parsed
 * CommonLineResponse goes straight to the callback with no header check.
 */
package app.carpool.api;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.carpool.response.CommonLineResponse;

import app.carpool.contract.CommonLineApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

import java.util.HashMap;

public class CommonLineService extends BaseRequestParams implements CommonLineApi {

    @Override
    public void getCommonPath(int type, final PresenterCallback<CommonLineResponse> callback) {
        HashMap<String, Object> paramsMap = getBaseRequestParams();
        // type is the only key added. The int is boxed into the Object map alongside the base
        // parameters.
        paramsMap.put("type", type);

        RequestManager.getInstance().postRequest("/mutualtravel/journey/commonpath"
            , paramsMap
            , CommonLineResponse.class
            , new HttpResponseModelListener<CommonLineResponse>(callback)
            {
                @Override
                public void onSuccess(int what, Response<CommonLineResponse> response) {
                    callback.onSucceed(response.get());
                }
            }
            , this);
    }
}
