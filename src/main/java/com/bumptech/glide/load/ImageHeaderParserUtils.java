/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer that a parser actually knows. Each public entry point adapts one source
 * (a rewindable file descriptor, an InputStream or a ByteBuffer) into a small reader callback. The
 * shared loop in getOrientationInternal or getTypeInternal hands every parser to that callback
 * until one gives an answer. The stream and descriptor variants return to the start of the data
 * after each parser, so the next parser reads the header from the beginning. A null source or an
 * empty parser list yields -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {
    /**
     * Per-source way of reading orientation, so one search loop can serve descriptors, streams and
     * buffers alike.
     */
    private interface OrientationReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Per-source way of reading the image type, the counterpart of OrientationReader for
     * getTypeInternal.
     */
    private interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * For a descriptor, each parser gets its own buffered stream opened on the rewound descriptor,
     * so one parser's reads cannot leave the next one partway through the file.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                // The descriptor is rewound before the stream is opened, so even the first parser
                // starts at the beginning; the pool supplies the buffer's byte arrays.
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            // Close failures are swallowed so they cannot replace the parser's
                            // result or its exception.
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    // rewind so the next parser reads from the start
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        // A null stream is reported with the same -1 a parser returns when it cannot tell the
        // orientation.
        if (is == null) {
            return -1;
        }
        // The mark and reset below need mark support, so a stream without it is wrapped in a
        // buffered stream that has it.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // 5242880 is 5 * 1024 * 1024, or 5 MiB; under the InputStream contract, reset only returns
        // to this mark if no more than that many bytes were read after it, so each parser must
        // stay within that limit.
        is.mark(5242880);
        // The parameter is reassigned above, so a final copy is needed for the anonymous class to
        // capture it.
        final InputStream markedIs = is;
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedIs, byteArrayPool);
                } finally {
                    // The reset runs after every parser, including one that returns -1, so the
                    // next parser starts again from the mark.
                    markedIs.reset();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ArrayPool byteArrayPool) throws IOException {
        // A null buffer means no data and gives -1 without asking any parser.
        if (buffer == null) {
            return -1;
        }
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                // The same buffer object is handed to every parser in turn.
                return parser.getOrientation(buffer, byteArrayPool);
            }
        });
    }

    private static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader reader) throws IOException {
        // Example: with parsers A and B, if A returns -1 and B returns 6, then 6 is returned and
        // any later parser is never asked. An IOException from any reader ends the search and
        // propagates.
        int n = parsers.size();
        for (int i = 0; i < n; i++) {
            int result = reader.getOrientation(parsers.get(i));
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                // Same per-parser stream handling as the descriptor variant of getOrientation,
                // except that getType takes no pool.
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    // rewind so the next parser reads from the start
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        // A null stream gives UNKNOWN, the same value a parser reports when it does not recognise
        // the format.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Same 5 MiB read limit as in getOrientation.
        is.mark(5242880);
        // A final copy of the possibly rewrapped stream, so the anonymous reader can capture it.
        final InputStream markedIs = is;
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedIs);
                } finally {
                    // The reset returns to the mark after each parser, whether or not it
                    // recognised the type.
                    markedIs.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        // A null buffer gives UNKNOWN without consulting any parser.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Same search as getOrientationInternal but for image types: the first result that is not UNKNOWN wins, otherwise
     * UNKNOWN.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> parsers, TypeReader reader) throws IOException {
        int n = parsers.size();
        for (int i = 0; i < n; i++) {
            ImageHeaderParser.ImageType parsedType = reader.getType(parsers.get(i));
            if (parsedType != ImageHeaderParser.ImageType.UNKNOWN) {
                return parsedType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
