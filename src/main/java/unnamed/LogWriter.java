/*
 * Writer that sends text to the Android debug log under tag, one log call per line. Characters
 * build up in buffer, each newline logs the buffered text, and flush or close log any partial line
 * that is left.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {

    public final String tag;

    public StringBuilder buffer = new StringBuilder(128);

    public LogWriter(String tag) {
        this.tag = tag;
    }

    @Override public void close() {
        flushBuffer();
    }

    @Override public void flush() {
        flushBuffer();
    }

    @Override public void write(char[] chars, int offset, int count) {
        for (int i = 0; i < count; i++) {
            char c = chars[offset + i];
            // The newline itself is never logged, and a blank line produces no log call because
            // flushBuffer skips an empty buffer.
            if (c == '\n') {
                flushBuffer();
            } else {
                buffer.append(c);
            }
        }
    }

    public final void flushBuffer() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }
}
