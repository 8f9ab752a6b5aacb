/*
 * Adds getContents to ByteArrayOutputStream, decoding a copy of everything written so far.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Collects the bytes of a response body, read as UTF-8 text.
 */
public final class ByteAccumulator extends ByteArrayOutputStream {
    public String getContents() {
        // Malformed UTF-8 becomes replacement characters rather than an error.
        return new String(toByteArray(), StandardCharsets.UTF_8);
    }
}
