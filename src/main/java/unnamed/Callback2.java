/*
 * Implementations get a numeric status and a message on failure, or an untyped response object on
 * success.
 */
package unnamed;

/** The outcome of a proximity SDK request: an error with its status, or the response. */
public interface Callback2 {
    void onError(int statusCode, String statusMessage);

    void onSuccess(Object response);
}
