/*
 * Posts the shared base request parameters to the "/recommend/getcarlife" endpoint and hands the
 * parsed LifeRecommendResponse to the presenter callback on success.
 */
package life;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.home.life.model.LifeRecommendResponse;

import java.util.HashMap;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class LifeRecommendApi extends BaseRequestParams {

   public void getRecommends(final PresenterCallback<LifeRecommendResponse> callback) {
      HashMap<String, Object> paramsMap = BaseRequestParams.getBaseRequestParams();
      RequestManager.getInstance().postRequest("/recommend/getcarlife", paramsMap, LifeRecommendResponse.class, new HttpResponseModelListener<LifeRecommendResponse>(callback) {
         @Override
         public void onSuccess(int code, Response<LifeRecommendResponse> response) {
            // When the callback is null, a successful response is parsed but not delivered;
            // response.get() yields the parsed body.
            if (callback != null)
               callback.onSucceed(response.get());
         }
      }, this);
   }
}
