package unnamed;

/** The class whose name the logger of LoggerFactory carries. */
public final class LogSource {
}
