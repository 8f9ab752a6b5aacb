/*
 * Plain holder whose fields start as false, 0 and null until set.
 */
package unnamed;

/**
 * The outcome of one request of HttpClient.
 */
public final class HttpResult {
    public boolean successful;
    public int statusCode;
    public String message;
    public String body;
}
