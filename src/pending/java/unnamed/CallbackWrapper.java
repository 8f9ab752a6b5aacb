/*
 * Wraps a Callback2 so that errors from a Connector operation reset the connector's state before
 * they reach the delegate. Successful results pass straight through as a list.
 */
package unnamed;

import java.util.List;

public final class CallbackWrapper implements Callback2 {

    public final Connector manager;
    public final Callback2 delegate;

    public CallbackWrapper(Connector manager, Callback2 delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        // Error code -2 is turned into a success with a null result and leaves the state
        // untouched. Every error, -2 included, is logged afterwards.
        if (errorCode != -2) {
            this.manager.state.reset();
            // Forward the error to the delegate callback
            this.delegate.onError(errorCode, errorMessage);
        } else {
            // Forward a success event to the delegate callback
            this.delegate.onSuccess(null);
        }
        Connector.LOG.logger.error(errorMessage, new Object[0]);
    }

    @Override
    public final void onSuccess(Object obj) {
        // A result that is not a List throws ClassCastException here.
        List list = (List) obj;
        this.delegate.onSuccess((List) list);
    }
}
