/*
 * Copies character data between byte streams and readers or writers through one private loop,
 * converting bytes with a named charset. An unknown charset name fails with an IOException. None
 * of the methods close what they are given, so callers close streams themselves, for example with
 * closeQuietly.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Stream helpers of the proximity SDK's HTTP client.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Writes the text of the stream to the writer; a null stream writes nothing. */
    public static void copyToWriter(InputStream in, Writer writer, String charsetName) throws IOException {
        if (in == null) {
            return;
        }
        copy(new InputStreamReader(in, charsetName), writer);
    }

    /** Writes the reader's text to the stream in the charset and flushes it. */
    public static void copyToStream(Reader reader, OutputStream out, String charsetName) throws IOException {
        Writer writer = new OutputStreamWriter(out, charsetName);
        copy(reader, writer);
        // The OutputStreamWriter buffers encoded bytes, so this flush pushes them into out without
        // closing it.
        writer.flush();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do
        }
    }

    private static void copy(Reader reader, Writer writer) throws IOException {
        // Copies up to 4096 chars per read. For example, 10,000 chars go out as 4096, 4096 and
        // 1808.
        char[] chunk = new char[4096];
        int read;
        while ((read = reader.read(chunk)) != -1) {
            writer.write(chunk, 0, read);
        }
    }
}
