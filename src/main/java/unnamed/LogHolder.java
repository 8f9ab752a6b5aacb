/*
 * Looks up an slf4j logger by name once, at construction, and exposes it as a final field.
 */
package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the slf4j logger named after a class of the proximity SDK.
 */
public final class LogHolder {
    public final Logger logger;

    public LogHolder(String name) {
        logger = LoggerFactory.getLogger(name);
    }
}
