package api;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import com.zalvodex.mobile.carpool.response.UnReadChangeResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrappers for the carpool (mutual travel) requests made outside the carpool screens.
 */
public class CarpoolApi extends ApiBase {

    /**
     * 查询新的行程和订单（未读）的id列表
     *
     * @param extra parameters sent beside the header, or null for none
     */
    public static void requestUnreadChange(Map<String, Object> extra,
                                           ApiResponseListener<UnReadChangeResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        if (extra != null) {
            params.putAll(extra);
        }
        RequestManager.getInstance().postRequest("/mutualtravel/unreadchange", params,
                UnReadChangeResponse.class, listener, tag);
    }
}
