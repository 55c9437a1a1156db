/*
 * Implements the message-session operations as HTTP POSTs through the shared RequestManager. Every
 * method follows one pattern: it takes the base request parameters, adds the endpoint's own keys,
 * posts to a fixed path with the class to parse into, and forwards the parsed body to the caller's
 * callback from onSuccess. Only the content listing does extra work, decoding a JSON side payload
 * on some entries before handing the response on.
 */
package message.session;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.blog.model.SendImgResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.message.entity.SessionContent;
import com.zalvodex.mobile.message.model.MsgSessionListResponse;
import com.zalvodex.mobile.message.model.SendPrivateMessageResponse;
import com.zalvodex.mobile.message.model.SessionContentListResponse;

import java.util.HashMap;

/**
 * Extends BaseRequestParams to get getBaseRequestParams, and passes itself as the last postRequest
 * argument in every call.
 */
public class MessageApiImpl extends BaseRequestParams implements MessageApi {

    @Override
    public void clearMessages(String sessionID, PresenterCallback<ApiResponseBean> callback) {
        // The endpoint key is put on top of the base parameters, so a base entry with the same key
        // would be overwritten.
        HashMap<String, Object> baseRequestParams = getBaseRequestParams();
        baseRequestParams.put("toid", sessionID);
        // The listener is built around the caller's callback; onSuccess passes the parsed body to
        // it as is, leaving any status fields inside the body for the caller to read.
        RequestManager.getInstance().postRequest("/message/session/content/clear", baseRequestParams, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback) {
            @Override
            public void onSuccess(int what, Response<ApiResponseBean> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    @Override
    public void deleteSession(String sessionID, PresenterCallback<ApiResponseBean> callback) {
        HashMap<String, Object> baseRequestParams = getBaseRequestParams();
        // Deleting a session and clearing its messages send the same toid key and differ only in
        // endpoint path.
        baseRequestParams.put("toid", sessionID);
        RequestManager.getInstance().postRequest("/message/session/delete", baseRequestParams, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback) {
            @Override
            public void onSuccess(int what, Response<ApiResponseBean> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    @Override
    public void listSessions(String startID, PresenterCallback<MsgSessionListResponse> callback) {
        HashMap<String, Object> baseRequestParams = getBaseRequestParams();
        baseRequestParams.put("startid", startID);
        RequestManager.getInstance().postRequest("/message/session/list", baseRequestParams, MsgSessionListResponse.class, new HttpResponseModelListener<MsgSessionListResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<MsgSessionListResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    @Override
    public void sendImage(String sessionID, String imgUrl, int width, int height, PresenterCallback<SendImgResponse> callback) {
        HashMap<String, Object> baseRequestParams = getBaseRequestParams();
        // The send endpoints name the peer tozjid while clear, delete and list use toid, so the
        // same sessionID travels under different keys.
        baseRequestParams.put("tozjid", sessionID);
        baseRequestParams.put("imgurl", imgUrl);
        // Width and height go in as boxed Integers, not strings.
        baseRequestParams.put("width", width);
        baseRequestParams.put("height", height);

        RequestManager.getInstance().postRequest("/message/session/content/sendimg", baseRequestParams, SendImgResponse.class, new HttpResponseModelListener<SendImgResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<SendImgResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    @Override
    public void deleteContent(String contentID, PresenterCallback<ApiResponseBean> callback) {
        HashMap<String, Object> baseRequestParams = getBaseRequestParams();
        // Deletes one content item by its own ID rather than by session.
        baseRequestParams.put("contentid", contentID);

        RequestManager.getInstance().postRequest("/message/session/content/delete", baseRequestParams, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback) {
            @Override
            public void onSuccess(int what, Response<ApiResponseBean> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    @Override
    public void sendMessage(String sessionID, String content, PresenterCallback<SendPrivateMessageResponse> callback) {
        HashMap<String, Object> baseRequestParams = getBaseRequestParams();
        baseRequestParams.put("tozjid", sessionID);
        baseRequestParams.put("content", content);

        RequestManager.getInstance().postRequest("/message/session/content/send", baseRequestParams, SendPrivateMessageResponse.class, new HttpResponseModelListener<SendPrivateMessageResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<SendPrivateMessageResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    @Override
    public void listContents(int sessionTye, String sessionID, String startID, PresenterCallback<SessionContentListResponse> callback) {
        HashMap<String, Object> baseRequestParams = getBaseRequestParams();
        baseRequestParams.put("sessiontype", sessionTye);
        baseRequestParams.put("toid", sessionID);
        baseRequestParams.put("startid", startID);

        RequestManager.getInstance().postRequest("/message/session/content/list", baseRequestParams, SessionContentListResponse.class, new HttpResponseModelListener<SessionContentListResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<SessionContentListResponse> response) {
                // With a null list nothing is decoded and the response goes to the callback
                // unchanged.
                if (response.get().list != null) {
                    // One Gson instance is reused for every entry in the page.
                    Gson gson = new Gson();
                    for (int i = 0; i < response.get().list.size(); i++) {
                        SessionContent entity = response.get().list.get(i);
                        // Only entries with detailtype 1 get detailIDEvent filled in, parsed from
                        // the JSON string detailparas; for a page whose types are 1, 3, 1 the
                        // first and third entries are decoded and the second is left as delivered.
                        if (response.get().list.get(i).detailtype == 1) {
                            SessionContent.DetailIDEvent eventObj = gson.fromJson(entity.detailparas, SessionContent.DetailIDEvent.class);
                            entity.detailIDEvent = eventObj;
                        }
                    }
                }
                // The entries were changed in place, so this relies on response.get() returning
                // the same object each call; if Gson throws on malformed detailparas, onSuccess
                // exits before this line and the callback is not reached.
                callback.onSucceed(response.get());
            }
        }, this);
    }
}
