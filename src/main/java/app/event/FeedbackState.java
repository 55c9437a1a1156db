/*
 * Feedback states, each carrying an int code from -1 through 1.
 */
package app.event;

public enum FeedbackState {
    NO_FEEDBACK(-1),
    YES_FEEDBACK(0),
    ALREADY_FEEDBACK(1);
    public int code;

    private FeedbackState(int code) {
        this.code = code;
    }
}
