/*
 * Asks a list of ImageHeaderParser, in order, for an image's orientation or type and returns the
 * first definite answer. -1 means no orientation and UNKNOWN means no type. The entry points a, b,
 * c, e, f and g each adapt one source (a file descriptor rewinder, an InputStream or a ByteBuffer)
 * into a g or h callback, and d or h walks the list with it. After every parser, each callback
 * runs cleanup in a finally block: rewinding the descriptor, resetting the stream to its mark, or
 * passing the buffer to co.d. A null stream or buffer, or an empty list, yields -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.co;
import unnamed.kl2;
import unnamed.ld;

public abstract class a {
    public static int a(List list, final ParcelFileDescriptorRewinder fileDescriptorRewinder, final ld byteArrayPool) throws IOException {
        return d(list, new g() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                kl2 pooledStream = null;
                int orientation;
                try {
                    // A fresh stream over the rewound descriptor is opened for each parser. It is
                    // released in finally and the descriptor is rewound again, so the next parser
                    // starts from the beginning.
                    pooledStream = new kl2(new FileInputStream(fileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = parser.getOrientation(pooledStream, byteArrayPool);
                } finally {
                    if (pooledStream != null) {
                        pooledStream.release();
                    }
                    fileDescriptorRewinder.rewindAndGet();
                }
                return orientation;
            }
        });
    }

    public static int b(List list, InputStream inputStream1, ld byteArrayPool) throws IOException {
        if (inputStream1 == null) {
            return -1;
        }
        final InputStream inputStream;
        InputStream inputStream2 = inputStream1;
        // Only a stream lacking mark support is wrapped in kl2 with the pool; the resulting stream
        // is marked once and reset after each parser.
        if (!inputStream1.markSupported()) {
            inputStream = new kl2(inputStream1, byteArrayPool);
        } else {
            inputStream = inputStream2;
        }
        // Read limit of 5242880 bytes. By the InputStream contract, the reset after a parser is
        // only assured if that parser read no more than this.
        inputStream.mark(5242880);
        final InputStream inputStream3 = inputStream;
        final ld byteArrayPool2 = byteArrayPool;
        return d(list, new g() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(inputStream3, byteArrayPool2);
                } finally {
                    // Reset runs in finally, so a parser that throws still leaves the stream at
                    // the mark; the exception then ends the loop in d.
                    inputStream3.reset();
                }
            }
        });
    }

    public static int c(List list, final ByteBuffer byteBuffer, final ld byteArrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return d(list, new g() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    // co.d is applied to the buffer after every parser, whether it returned or
                    // threw.
                    co.d(byteBuffer);
                }
            }
        });
    }

    /**
     * Example: parsers answering -1 and then 6 give 6, and later parsers are never asked. All -1,
     * or an empty list, gives -1. An IOException from a parser propagates and ends the search.
     */
    public static int d(List list, g callback) throws IOException {
        int returnState;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            returnState = callback.a((ImageHeaderParser) list.get(i));
            if (returnState != -1) {
                return returnState;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType e(List list, final ParcelFileDescriptorRewinder fileDescriptorRewinder, final ld byteArrayPool) throws IOException {
        return h(list, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                kl2 pooledStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    // Same per-parser open, release and rewind as in a, but asking for the image
                    // type.
                    pooledStream = new kl2(new FileInputStream(fileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    type = parser.getType(pooledStream);
                } finally {
                    if (pooledStream != null) {
                        pooledStream.release();
                    }
                    fileDescriptorRewinder.rewindAndGet();
                }
                return type;
            }
        });
    }

    public static ImageHeaderParser.ImageType f(List list, InputStream inputStream1, ld byteArrayPool) throws IOException {
        if (inputStream1 == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream inputStream;
        InputStream inputStream2 = inputStream1;
        if (!inputStream1.markSupported()) {
            inputStream = new kl2(inputStream1, byteArrayPool);
        } else {
            inputStream = inputStream2;
        }
        // Same single mark and 5242880-byte limit as in b, with a reset after each parser.
        inputStream.mark(5242880);
        return h(list, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(inputStream);
                } finally {
                    inputStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType g(List list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(list, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    co.d(byteBuffer);
                }
            }
        });
    }

    /**
     * Same first-answer search as d, with UNKNOWN as the no-answer value. For example, UNKNOWN
     * followed by a known type returns that type.
     */
    public static ImageHeaderParser.ImageType h(List list, h parsers) throws IOException {
        ImageHeaderParser.ImageType returnState;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            returnState = parsers.a((ImageHeaderParser) list.get(i));
            if (returnState != ImageHeaderParser.ImageType.UNKNOWN) {
                return returnState;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Callback that d gives each parser to; returning -1 lets the search move on to the next
     * parser.
     */
    public interface g {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Callback that h gives each parser to; returning UNKNOWN lets the search move on to the next
     * parser.
     */
    public interface h {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
