/*
 * Lists the calls a conversation presenter makes on its screen, on top of the paged-list ones: the
 * title, the input hint by session type, message batches with their response, and send results.
 */
package message.view;

import com.zalvodex.mobile.message.entity.SessionContent;
import com.zalvodex.mobile.message.model.SessionContentListResponse;

import java.util.List;

/**
 * View of a conversation's messages (SessionContentPresenter).
 */
public interface SessionContentView extends PagedListView {

    void setToolbarTitle(String title);

    void updateInputHint(int sessionType);

    void showMessages(List<SessionContent> messages, SessionContentListResponse response, String msgId, boolean isLatest);

    void onMessagesLoaded();

    void scrollToBottom();

    void onSendSuccess(SessionContent sessionContent);
}
