/*
 * Receives a call's response through onSuccess, or a status code and message through onError.
 */
package unnamed;

/** The outcome of a proximity SDK service call. */
public interface ServiceCallback {
    void onError(int statusCode, String statusMessage);

    void onSuccess(Object response);
}
