/*
 * Creates a new ThreadLocal, with no initial value, on each call.
 */
package unnamed;

public abstract class ThreadLocalFactory {
    public static final ThreadLocal createThreadLocal(Sentinel sentinel) {
        return new ThreadLocal();
    }
}
