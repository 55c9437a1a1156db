/*
 * Posts the base parameters plus startid to the product list path and, on success, passes the
 * parsed ProductListGetResponse to the presenter's callback.
 */
package serviceimpl;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.api.response.ProductListGetResponse;

import java.util.HashMap;

import app.api.service.ProductListApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

/**
 * The line products on the server, a page from the cursor on (the startid of the tour record lists).
 */
public class ProductListApiImpl extends BaseRequestParams implements ProductListApi {

    @Override
    public void requestProductList(String startId, final PresenterCallback<ProductListGetResponse> listener) {
        HashMap<String, Object> params = getBaseRequestParams();
        // startId is forwarded as given, and no page size is added here.
        params.put("startid", startId);
        RequestManager.getInstance().postRequest("/dx/tourecord/getproductlist", params, ProductListGetResponse.class,
                new HttpResponseModelListener<ProductListGetResponse>(listener) {
                    @Override
                    public void onSuccess(int what, Response<ProductListGetResponse> response) {
                        // Only onSuccess is overridden, so everything else is left to the
                        // HttpResponseModelListener base, which was given the same callback.
                        listener.onSucceed(response.get());
                    }
                }, this);
    }
}
