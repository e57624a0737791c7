/*
 * Tests ImageHeaderParserUtils, which asks a list of ImageHeaderParser objects, in order, for an
 * image's type or orientation. The fake parsers return fixed answers and log the first byte each
 * stream call reads, which shows whether every parser starts at the beginning of the stream.
 * Answers of -1 and UNKNOWN count as no answer, so the next parser is asked.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageHeaderParserUtilsTest {
    private final ArrayPool pool = new LruArrayPool();

    /** Answers with what it was given, and notes the first byte that it read. */
    private static class Parser implements ImageHeaderParser {
        final int orientation;
        final ImageType type;
        /**
         * The test passes the same list to every parser, so all of them append to one log.
         */
        final List<Integer> firstBytes;

        Parser(int orientation, ImageType type, List<Integer> firstBytes) {
            this.orientation = orientation;
            this.type = type;
            this.firstBytes = firstBytes;
        }

        @Override public ImageType getType(InputStream is) throws IOException {
            // Reads two bytes, so a following parser would start at the third byte unless the
            // stream is rewound between parsers.
            firstBytes.add(is.read());
            is.read();
            return type;
        }
        @Override public ImageType getType(ByteBuffer byteBuffer) { return type; }
        @Override public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
            firstBytes.add(is.read());
            is.read();
            return orientation;
        }
        @Override public int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) { return orientation; }
    }

    @Test
    public void firstParserWithAnAnswerWinsAndEachReadsFromTheStart() throws IOException {
        List<Integer> firstBytes = new ArrayList<>();
        List<ImageHeaderParser> parsers = Arrays.<ImageHeaderParser>asList(
                new Parser(-1, ImageHeaderParser.ImageType.UNKNOWN, firstBytes),
                new Parser(6, ImageHeaderParser.ImageType.PNG, firstBytes),
                new Parser(3, ImageHeaderParser.ImageType.JPEG, firstBytes));
        // This anonymous stream overrides only read, so markSupported stays false, and rewinding
        // between parsers cannot use the stream's own mark.
        InputStream plain = new InputStream() {
            private final InputStream bytes = new ByteArrayInputStream(new byte[] {7, 8, 9});
            @Override public int read() throws IOException { return bytes.read(); }
        };

        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, plain, pool));
        // [7, 7]: the first and second parsers both started at byte 7. The third, which would also
        // answer, was never asked because the second answered 6.
        assertEquals(Arrays.asList(7, 7), firstBytes);
        firstBytes.clear();
        assertEquals(ImageHeaderParser.ImageType.PNG,
                ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(new byte[] {5, 6}), pool));
        // getType over a ByteArrayInputStream rewinds the same way: both parsers start at byte 5.
        assertEquals(Arrays.asList(5, 5), firstBytes);
        // The ByteBuffer forms follow the same order and also return the second parser's answers.
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, ByteBuffer.allocate(2), pool));
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.allocate(2)));
    }

    @Test
    public void noAnswerOrNoInput() throws IOException {
        List<ImageHeaderParser> none = Arrays.<ImageHeaderParser>asList(
                new Parser(-1, ImageHeaderParser.ImageType.UNKNOWN, new ArrayList<>()));
        // With only a no-answer parser, the results are -1 and UNKNOWN.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(none, ByteBuffer.allocate(1), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(none, ByteBuffer.allocate(1)));
        // Null input gives the same no-answer results, and so does an empty parser list.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(none, (InputStream) null, pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(none, (ByteBuffer) null));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(new ArrayList<>(), ByteBuffer.allocate(1), pool));
    }
}
