package api;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.zalvodex.mobile.api.response.ClientVersionRequest;
import com.zalvodex.mobile.api.response.NavigationQueryResponse;
import com.zalvodex.mobile.entity.SMSShareResponse;
import com.zalvodex.mobile.entity.SendMobileCodeResponse;
import com.zalvodex.mobile.entity.WeiChatShareResponse;
import com.zalvodex.mobile.retrofit.common.request.SendMobileCodeRequest;

import java.util.HashMap;

import app.network.ApiResponseListener;
import app.network.RequestManager;

/**
 * Requests shared by several screens: the login SMS code, sharing links and SMS texts, the
 * client's latest version and the pending navigation.
 */
public class RequestHelper extends ApiBase {

    /** Sends the SMS code for logging in to the mobile number. */
    public static void sendMobileCode(String mobile, OnResponseListener<SendMobileCodeResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("mobile", mobile);
        params.put("functiontype", SendMobileCodeRequest.FunctionType.LogVerification.id);
        RequestManager.getInstance().postRequest("/system/other/sendmobilecode", params, SendMobileCodeResponse.class, listener, tag);
    }

    /** Asks for the title, description and link of a WeChat share of the given kind and data. */
    public static void requestWeChatShare(int typeId, String dataId, String vehicleId, String data,
                                          ApiResponseListener<WeiChatShareResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("typeid", typeId);
        params.put("dataid", dataId);
        params.put("vehicleid", vehicleId);
        params.put("data", data);
        RequestManager.getInstance().postRequest("/weichat/sharing/share", params, WeiChatShareResponse.class, listener, tag);
    }

    public static void sendShareUrl(int typeId, String dataId, String vehicleId, String data,
                                    ApiResponseListener<WeiChatShareResponse> listener, Object tag) {
        requestWeChatShare(typeId, dataId, vehicleId, data, listener, tag);
    }

    /** Asks for the text of an SMS share of the given kind and data. */
    public static void requestSmsShare(int typeId, String data, ApiResponseListener<SMSShareResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("typeid", typeId);
        params.put("data", data);
        RequestManager.getInstance().postRequest("/sms/sharing/share", params, SMSShareResponse.class, listener, tag);
    }

    public static void sendSmsShare(int typeId, String data, ApiResponseListener<SMSShareResponse> listener, Object tag) {
        requestSmsShare(typeId, data, listener, tag);
    }

    /** Asks for the latest client version; the installed one travels in the header. */
    public static void getClientVersion(Context context, ApiResponseListener<ClientVersionRequest> listener, Object tag) {
        RequestManager.getInstance().postRequest("/system/other/clientversion", getParams(), ClientVersionRequest.class, listener, tag);
    }

    /** Asks for the navigation the user sent to the car and has not started yet. */
    public static void queryNavigation(ApiResponseListener<NavigationQueryResponse> listener, Object tag) {
        RequestManager.getInstance().postRequest("/system/user/navigation/query", getParams(), NavigationQueryResponse.class, listener, tag);
    }
}
