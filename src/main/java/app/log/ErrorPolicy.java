package app.log;

/**
 * Policies when error occurs while logging.
 */
public enum ErrorPolicy {
    /**
     * LogService.getLogger and getScopedLogger return one of these per file.
     */
    OnErrorDiscard,
    OnErrorRecover
}
