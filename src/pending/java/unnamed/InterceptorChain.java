/*
 * Holds its own copy of an interceptor list, together with two handlers and request and response
 * payloads. runAll hands requestData to each interceptor, starting with the last one and ending
 * with the first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class InterceptorChain {

    public static final AppLogger LOG = new AppLogger(InterceptorChain.class.getName());

    public final ArrayList interceptors;
    public final RootHandler rootHandler;
    public final CallbackHandler callbackHandler;
    public ChainPayload requestData;
    public ChainPayload responseData;

    public InterceptorChain(List interceptors, RootHandler rootHandler, CallbackHandler callbackHandler,
                            ChainPayload requestData, ChainPayload responseData) {
        this.rootHandler = rootHandler;
        this.callbackHandler = callbackHandler;
        this.requestData = requestData;
        this.responseData = responseData;
        // Copying the list keeps later changes to the caller's list out of the chain.
        this.interceptors = new ArrayList(interceptors);
    }

    public void runAll() {

        // Runs from the end of the list: with [a, b, c], c runs first, then b, then a.
        for (int i = interceptors.size() - 1; i >= 0; --i) {
            Interceptor interceptor = (Interceptor) interceptors.get(i);
            interceptor.process(requestData);
        }
    }

    public String toString() {
        // Prints only the label and a line separator, not the interceptors.
        return "Chain:" + System.getProperty("line.separator");
    }
}
