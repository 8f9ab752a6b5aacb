/*
 * Keeps one static logger named after this class.
 */
package unnamed;

/** The proximity SDK's requests; its logger is what CallbackAdapter logs to. */
public final class RequestManager {
    public static final AppLogger log = new AppLogger(RequestManager.class.getName());
}
