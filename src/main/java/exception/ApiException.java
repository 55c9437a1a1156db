package exception;

/**
 * Thrown by a list screen's loadData when no request should go out (last page reached, or no
 * network); the subclass's loadData catches it and sends nothing.
 */
public class ApiException extends RuntimeException {
}
