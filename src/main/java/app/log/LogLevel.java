/*
 * Log priority levels declared from LevelDebug through LevelNone.
 */
package app.log;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
