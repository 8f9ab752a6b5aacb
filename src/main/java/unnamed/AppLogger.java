/*
 * Wraps one slf4j logger, fetched from LoggerFactory under the given name at construction.
 */
package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class's logger in the proximity SDK: an slf4j logger under the class's name.
 */
public final class AppLogger {
    public final Logger logger;

    public AppLogger(String name) {
        logger = LoggerFactory.getLogger(name);
    }
}
