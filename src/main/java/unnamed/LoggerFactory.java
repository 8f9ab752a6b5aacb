package unnamed;

public abstract class LoggerFactory {
    /**
     * Returns a new LogHolder named after the LogSource class.
     */
    public static LogHolder createLogger() {
        String name = LogSource.class.getName();
        return new LogHolder(name);
    }
}
