/*
 * rowStarted is the only state and decides whether a comma goes before the next field; nothing is
 * synchronized.
 */
package com.talvato.android.quinoa.lib.helpers;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes CSV rows: each write adds a field to the row under way, endRow ends it. A field holding a comma, a
 * quote or a line break is quoted.
 */
public class CsvWriter {
    private final Writer writer;
    private boolean rowStarted;

    public CsvWriter(Writer writer) {
        this.writer = writer;
    }

    public void write(long value) {
        write(Long.toString(value));
    }

    public void write(String value) {
        // null becomes an empty field, not the text null.
        String field = value == null ? "" : value;
        // (?s) lets the dot match line breaks. Example: write(1), write("x,y"), write("a\"b") and
        // endRow give 1,"x,y","a""b" followed by a newline.
        if (field.matches("(?s).*[,\"\\r\\n].*")) {
            field = '"' + field.replace("\"", "\"\"") + '"';
        }
        append((rowStarted ? "," : "") + field);
        rowStarted = true;
    }

    public void endRow() {
        append("\n");
        rowStarted = false;
    }

    private void append(String text) {
        try {
            writer.write(text);
        } catch (IOException e) {
            // Wrapped so that callers need not catch IOException.
            throw new IllegalStateException(e);
        }
    }
}
