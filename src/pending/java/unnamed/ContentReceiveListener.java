/*
 * Contract for a callback that takes a ReceivedContent payload and returns a ReceivedContent.
 */
package unnamed;

public interface ContentReceiveListener {

    ReceivedContent onReceiveContent(ReceivedContent payload);
}
