package contract;

import message.view.SessionContentView;

/**
 * The conversation screen: a session's messages, shown as a refreshable list of T.
 */
public interface MessageLetterView<T> extends SessionContentView {

    void onPageHidden();
}
