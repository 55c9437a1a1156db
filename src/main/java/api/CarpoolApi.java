package api;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import com.zalvodex.mobile.carpool.response.UnReadChangeResponse;

/**
 * Static wrappers for the carpool (mutual travel) requests made outside the carpool screens.
 */
public class CarpoolApi extends ApiBase {

    /**
     * 查询新的行程和订单（未读）的id列表
     */
    public static void requestUnreadChange(Object tag, ApiResponseListener<UnReadChangeResponse> listener) {
        RequestManager.getInstance().postRequest("/mutualtravel/unreadchange", getParams(),
                UnReadChangeResponse.class, listener, tag);
    }
}
