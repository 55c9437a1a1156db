package message.view;

import com.zalvodex.mobile.message.entity.MsgSession;

import java.util.List;

/**
 * View of the session list (SessionListPresenter).
 */
public interface SessionListView extends PagedListView {

    /** Pins a session at the top; null clears it. */
    void showTopSession(MsgSession session);

    void showSessions(List<MsgSession> sessions, String nextId, boolean isRefresh);

    void hideLoadingMore();

    void setHasMore(boolean hasMore);
}
