/*
 * Declares asynchronous operations on private-message sessions: listing sessions and their
 * contents, sending text or an image, deleting a session or a single content item, and clearing a
 * session's messages. Each method returns nothing and delivers its typed result through the
 * PresenterCallback it is given.
 */
package message.session;

import app.net.PresenterCallback;

import com.zalvodex.mobile.blog.model.SendImgResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.message.model.MsgSessionListResponse;
import com.zalvodex.mobile.message.model.SendPrivateMessageResponse;
import com.zalvodex.mobile.message.model.SessionContentListResponse;

public interface MessageApi {

    void clearMessages(String sessionID, PresenterCallback<ApiResponseBean> callback);

    void deleteSession(String sessionID, PresenterCallback<ApiResponseBean> callback);

    void listSessions(String startID, PresenterCallback<MsgSessionListResponse> callback);

    void sendImage(String sessionID, String imgUrl, int width, int height, PresenterCallback<SendImgResponse> callback);

    void deleteContent(String contentID, PresenterCallback<ApiResponseBean> callback);

    void sendMessage(String sessionID, String content, PresenterCallback<SendPrivateMessageResponse> callback);

    void listContents(int sessionTye, String sessionID, String startID, PresenterCallback<SessionContentListResponse> callback);
}
