package unnamed;

/**
 * Represents the severity of a log message.
 *
 */
public enum LogLevel2 {

    /**
     * debug
     */
    DEBUG,
    /**
     * info
     */
    INFO,
    /**
     * error
     */
    ERROR,
}
