/*
 * Reads lines from an InputStream through a byte buffer, splitting on LF and dropping a CR just
 * before it, and decodes each line with a charset that must equal
 * CharsetConstants.ACCEPTED_CHARSET. The fields pos and end mark the unread bytes in buf, and
 * fillBuffer reloads it, throwing EOFException when the stream is exhausted. readLine returns a
 * line found inside the buffer directly; otherwise it gathers bytes across refills. The stream's
 * monitor guards both readLine and close, and close marks the reader closed by nulling buf.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    private byte[] buf;
    public int pos;
    public int end;
    public final InputStream stream;
    public final Charset charset;

    public final void fillBuffer() throws IOException {
        // Reads at most one buffer's worth, and pos and end are reset only when bytes arrive.
        int read = this.stream.read(this.buf, 0, this.buf.length);
        if (read == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.end = read;
    }

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    public LineReader(InputStream inputStream, int i, Charset charset) {
        if (inputStream == null || charset == null) {
            // throw null raises a NullPointerException for a missing stream or charset.
            throw null;
        } else if (i < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (!charset.equals(CharsetConstants.ACCEPTED_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = inputStream;
            this.charset = charset;
            this.buf = new byte[i];
        }
    }

    public boolean isEndOfInput() {
        // end is set to -1 only just before the refill in the multi-buffer path, so this is true
        // after that refill hit the end of the stream.
        return this.end == -1;
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            if (this.buf != null) {
                this.buf = null;
                this.stream.close();
            }
        }
    }

    public String readLine() throws IOException {
        int i;
        synchronized (this.stream) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            } else if (this.pos >= this.end) {
                fillBuffer();
            }
            i = this.pos;
            while (true) {
                if (i == this.end) {
                    break;
                } else if (this.buf[i] == 10) {
                    int lineStart = this.pos;
                    int lineEnd = i;
                    // The CR check runs only for a non-empty line, so a bare LF yields an empty
                    // string.
                    if (i != lineStart) {
                        byte[] bytes = this.buf;
                        int previous = i - 1;
                        if (bytes[previous] == 13) {
                            lineEnd = previous;
                        }
                    }
                    String line = new String(this.buf, lineStart, lineEnd - lineStart, this.charset.name());
                    this.pos = i + 1;
                    return line;
                } else {
                    i++;
                }
            }
            // Sized for the leftover bytes plus 80 for the chunk that follows.
            ByteArrayOutputStream out = new ByteArrayOutputStream((this.end - this.pos) + 80){

                @Override // java.io.ByteArrayOutputStream
                public String toString() {
                    int i = this.count;
                    // Drops one trailing CR, which may have come from an earlier chunk than the LF
                    // that ended the line.
                    if (i > 0 && this.buf[i - 1] == 13) {
                        i--;
                    }
                    try {
                        return new String(this.buf, 0, i, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                int start = this.pos;
                // Saves the rest of the buffer before fillBuffer overwrites it.
                out.write(this.buf, start, this.end - start);
                // If fillBuffer then throws EOFException, end stays -1 and the bytes gathered so
                // far are not returned.
                this.end = -1;
                fillBuffer();
                int index = this.pos;
                while (true) {
                    if (index != this.end) {
                        if (this.buf[index] == 10) {
                            i = this.pos;
                            if (index != i) {
                                // The bytes before the LF in the new chunk are added, and the LF
                                // itself is skipped by the next line.
                                out.write(this.buf, i, index - i);
                            }
                            this.pos = index + 1;
                            return out.toString();
                        }
                        index++;
                    } else {
                        break;
                    }
                }
            }
        }
    }
}
