/*
 * Writer that collects all output in an in-memory StringBuilder. toString returns the text written
 * so far. flush and close do nothing, so writing can continue after close.
 */
package unnamed;

import java.io.Serializable;
import java.io.Writer;

public final class StringBuilderWriter extends Writer implements Serializable{

    public final StringBuilder buffer;


    public StringBuilderWriter() {
        this.buffer = new StringBuilder(4);
    }

    @Override
    public void write(final String str) {
        // A null string is dropped silently, unlike the append overloads, which pass null on to
        // StringBuilder and so add the text "null".
        if (str != null) {
            buffer.append(str);
        }
    }

    @Override
    public void write(final char[] cbuf, final int off, final int len) {
        if (cbuf != null) {
            buffer.append(cbuf, off, len);
        }
    }

    @Override
    public Writer append(final CharSequence csq) {
        buffer.append(csq);
        return this;
    }

    @Override
    public Writer append(final CharSequence csq, final int start, final int end) {
        buffer.append(csq, start, end);
        return this;
    }

    @Override
    public Writer append(final char c) {
        buffer.append(c);
        return this;
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
