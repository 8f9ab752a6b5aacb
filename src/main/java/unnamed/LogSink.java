/*
 * Declares a single method that receives a log message string.
 */
package unnamed;

public interface LogSink {
    void log(String message);
}
