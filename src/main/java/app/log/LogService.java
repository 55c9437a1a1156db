package app.log;

/**
 * A set of methods used for centralized logging.
 */
public interface LogService {

    /**
     * Logs a message.
     * @param level log priority level
     * @param tag tag for source identification
     * @param maxLineLen max line length for the message.
     * @param caller the caller info.
     * @param message message text to log.
     */
    void log(LogLevel level, String tag, int maxLineLen, String caller, String message);

    /**
     * Gets the error policy for the given file.
     * @param file the requesting file.
     * @return an error policy.
     */
    ErrorPolicy getLogger(String file);

    /**
     * Gets the error policy for the given file.
     * @param file the requesting file.
     * @return an error policy.
     */
    ErrorPolicy getScopedLogger(String file);

}
