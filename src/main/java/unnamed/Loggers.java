/*
 * Builds a new AppLogger for the given name on every call.
 */
package unnamed;

/**
 * Makes the logger of a class of the proximity SDK.
 */
public final class Loggers {
    public static AppLogger forName(String name) {
        return new AppLogger(name);
    }
}
