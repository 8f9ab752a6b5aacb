/*
 * Callback for a queue sync. On failure it passes the code and message on to the listener. On
 * success it removes the sent entries from the owner's pending queue, empties the sent set, moves
 * the next flush time forward and reports a null result.
 */
package unnamed;

import com.ralrelix.proximity.core.service.protocol.EmptyResponse;

import java.util.List;

public final class ResponseCallback2 implements ServiceCallback {
    public final ResultListener listener;
    public final QueueSyncService owner;

    public ResponseCallback2(QueueSyncService owner, List needingRetry, ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        this.listener.onError(errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Object response) {
        // Throws ClassCastException if the response is not an EmptyResponse.
        EmptyResponse resp = (EmptyResponse)response;
        DeleteQueue deleteQueue = this.owner.pendingQueue;
        // The lock on the queue makes the three updates appear together to other code that
        // synchronizes on the same queue.
        synchronized (deleteQueue) {
            deleteQueue.entries.removeAll(deleteQueue.sentEntries);
            deleteQueue.sentEntries.clear();
            deleteQueue.nextFlushTime = 4611686018427387903L;
        }

        this.listener.onResult(null);
    }
}
