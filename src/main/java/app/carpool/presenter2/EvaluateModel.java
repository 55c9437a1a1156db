/*
 * Posts a score and comment for an entry id to one of two evaluation endpoints, passing the
 * outcome back as a Boolean. Both methods start from the shared base request parameters and add
 * the same three keys; they differ only in the path. The callback reports true only when the
 * response header's errcode is 0.
 */
package app.carpool.presenter2;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.HashMap;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class EvaluateModel extends BaseRequestParams implements BooleanRequestApi {
  @Override
  public void verifyAction(String id, int rate, String feedback, final PresenterCallback<Boolean> callBack) {
    // rate is sent under the key score and feedback under comment, alongside whatever the base
    // parameters already hold.
    HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
    params.put("id", id);
    params.put("score", rate);
    params.put("comment", feedback);
    RequestManager.getInstance()
        .postRequest("/mutualtravel/journey/evaluatedriver", params, ApiResponseBean.class,
            new HttpResponseModelListener<ApiResponseBean>(callBack) {

              @Override
              public void onSuccess(int what, Response<ApiResponseBean> response) {
                // Turns the header into a Boolean: errcode 0 gives true, and any other code gives
                // false rather than a failure callback.
                callBack.onSucceed(response.get().getNtspheader().getErrcode() == 0);
              }
            }, this);
  }

  @Override
  public void submitAction(String id, int rate, String feedback, final PresenterCallback<Boolean> callBack) {
    HashMap<String, Object> params = BaseRequestParams.getBaseRequestParams();
    params.put("id", id);
    params.put("score", rate);
    params.put("comment", feedback);
    RequestManager.getInstance()
        .postRequest("/mutualtravel/journey/evaluatepassenger", params, ApiResponseBean.class,
            new HttpResponseModelListener<ApiResponseBean>(callBack) {

              @Override
              public void onSuccess(int what, Response<ApiResponseBean> response) {
                callBack.onSucceed(response.get().getNtspheader().getErrcode() == 0);
              }
            }, this);
  }
}
