/*
 * Gzip-compresses a string in memory and returns the compressed bytes.
 */
package com.talvato.android.quinoa.lib.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class IoUtils
{
    private IoUtils()
    {
        // static utils class
    }

    public static byte[] gzip(String message) throws IOException
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream =
                new GZIPOutputStream(outputStream);

        gzipOutputStream.write(message.getBytes());
        // Closing finishes the gzip data and writes its trailer, so the buffer is read only after
        // this. The string is encoded with the platform default charset.
        gzipOutputStream.close();
        return outputStream.toByteArray();
    }
}
