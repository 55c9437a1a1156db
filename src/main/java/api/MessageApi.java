/*
 * Each method builds a header map with getParams, adds lowercase field names and posts, naming the
 * class the reply is parsed into. Notifications are paged by an id the caller feeds back from the
 * previous page, and private-letter sessions by a start id plus a direction. Delete and clear
 * calls name their target only by id, type or the other user.
 */
package api;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import com.zalvodex.mobile.api.response.NotificationClearResponse;
import com.zalvodex.mobile.api.response.NotificationDeleteResponse;
import com.zalvodex.mobile.api.response.NotificationQueryReadResponse;
import com.zalvodex.mobile.api.response.SessionListGetResponse;
import com.zalvodex.mobile.api.response.UnReadResponse;
import com.zalvodex.mobile.api.response.UnReadStatusResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.HashMap;

/**
 * Static wrappers for the message centre: notifications of one business type (1016 vehicle,
 * 9999 system, 1017 comments), the private-letter sessions (1018) and the unread state.
 */
public class MessageApi extends ApiBase {

    /**
     * 查询通知
     *
     * @param businessType 消息类型
     * @param vehicleId    车辆ID
     * @param nextId       下一页ID，首页为空
     * @param pageSize     页面大小
     */
    public static void queryNotifications(int businessType, String vehicleId, String nextId, int pageSize,
                                          ApiResponseListener<NotificationQueryReadResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("businesstype", businessType);
        // Put even when null, so the map then holds a null value under this key.
        params.put("vehicleid", vehicleId);
        // The Java name nextId is sent under the key startid, the same key getSessionList uses.
        params.put("startid", nextId);
        // Sent unchanged; zero or negative sizes reach the server without a check here.
        params.put("pagesize", pageSize);
        RequestManager.getInstance().postRequest("/message/notification/query", params,
                NotificationQueryReadResponse.class, listener, tag);
    }

    /**
     * 清空一类通知
     */
    public static void clearNotifications(int businessType, ApiResponseListener<NotificationClearResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // No id or vehicle is sent, so the scope is the business type and whoever the header
        // identifies.
        params.put("businesstype", businessType);
        RequestManager.getInstance().postRequest("/message/notification/clear", params,
                NotificationClearResponse.class, listener, tag);
    }

    /**
     * 删除一条通知
     */
    public static void deleteNotification(String id, int businessType, ApiResponseListener<NotificationDeleteResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // The notification id travels beside its business type, the same pair queryNotifications
        // works with.
        params.put("id", id);
        params.put("businesstype", businessType);
        RequestManager.getInstance().postRequest("/message/notification/delete", params,
                NotificationDeleteResponse.class, listener, tag);
    }

    /**
     * 私信会话列表
     *
     * @param startId  开始ID
     * @param direct   方向
     * @param pageSize 页面大小
     */
    public static void getSessionList(String startId, int direct, int pageSize,
                                      ApiResponseListener<SessionListGetResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("startid", startId);
        // Sent as the int given; the method does not check which directions are allowed.
        params.put("direct", direct);
        // Sent unchanged, as in queryNotifications.
        params.put("pagesize", pageSize);
        RequestManager.getInstance().postRequest("/usermessage/session/list", params,
                SessionListGetResponse.class, listener, tag);
    }

    /**
     * 删除与一个用户的私信会话
     */
    public static void deleteSession(String toZjid, ApiResponseListener<ApiResponseBean> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // The session is named by the other user's tozjid, not by a session id.
        params.put("tozjid", toZjid);
        RequestManager.getInstance().postRequest("/usermessage/session/delete", params,
                ApiResponseBean.class, listener, tag);
    }

    /**
     * 各类消息的未读状态、最新内容与时间
     */
    public static void getUnReadStatus(ApiResponseListener<UnReadStatusResponse> listener, Object tag) {
        // Only the header is sent.
        RequestManager.getInstance().postRequest("/message/unreadstatus", getParams(),
                UnReadStatusResponse.class, listener, tag);
    }

    /**
     * 是否有未读消息
     */
    public static void getUnread(ApiResponseListener<UnReadResponse> listener, Object tag) {
        // Only the header is sent, like getUnReadStatus, but the reply is parsed into the smaller
        // UnReadResponse.
        RequestManager.getInstance().postRequest("/message/unread", getParams(), UnReadResponse.class, listener, tag);
    }
}
