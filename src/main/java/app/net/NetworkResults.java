package app.net;

/**
 * What a request can end in besides a parsed reply: an error result (the server answered with an
 * error) or a failure result (no usable answer).
 */
public final class NetworkResults {

    public static class ErrorResult {
    }

    public static class FailureResult {
    }
}
