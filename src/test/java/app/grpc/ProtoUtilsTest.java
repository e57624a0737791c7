/*
 * Tests the protobuf marshaller that ProtoUtils builds for gRPC, using StringValue messages. The
 * tests cover serialising through a Drainable stream, parsing from plain and known-length streams,
 * and getting the message back from the marshaller's own stream. They also check that a declared
 * length is enforced and that bad bytes become an INTERNAL status.
 */
package app.grpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.BytesValue;
import com.google.protobuf.StringValue;

import io.grpc.KnownLength;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ProtoUtilsTest {
    private final MethodDescriptor.Marshaller<StringValue> marshaller =
            ProtoUtils.marshaller(StringValue.getDefaultInstance());

    /** A stream that says how many bytes it holds, as gRPC's own buffers do. */
    private static class SizedStream extends ByteArrayInputStream implements KnownLength {
        private final int claimed;

        SizedStream(byte[] bytes, int claimed) {
            super(bytes);
            this.claimed = claimed;
        }

        @Override
        public synchronized int available() {
            return claimed;
        }
    }

    @Test
    public void roundTripThroughBytes() throws Exception {
        StringValue message = StringValue.of("hotspot");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((io.grpc.Drainable) marshaller.stream(message)).drainTo(out);
        byte[] bytes = out.toByteArray();
        // The drained bytes are exactly the serialised message, with no length prefix added.
        assertEquals(message.getSerializedSize(), bytes.length);

        assertEquals(message, marshaller.parse(new ByteArrayInputStream(bytes)));
        // The plain path and the KnownLength path both give a message equal to the one sent.
        assertEquals(message, marshaller.parse(new SizedStream(bytes, bytes.length)));
    }

    @Test
    public void ownStreamGivesBackTheMessageUntilItIsRead() throws Exception {
        StringValue message = StringValue.of("kept");
        // Parsing the marshaller's own unread stream returns the very same instance, not a copy.
        assertSame(message, marshaller.parse(marshaller.stream(message)));

        InputStream drained = marshaller.stream(message);
        ((io.grpc.Drainable) drained).drainTo(new ByteArrayOutputStream());
        assertEquals(0, drained.available());
        // Once drained, the stream is empty, and parsing it yields the default instance instead of
        // the original.
        assertSame(StringValue.getDefaultInstance(), marshaller.parse(drained));
    }

    @Test
    public void sizeRules() {
        // A known length of zero gives the default instance without reading anything.
        assertSame(StringValue.getDefaultInstance(), marshaller.parse(new SizedStream(new byte[0], 0)));

        byte[] bytes = StringValue.of("sixty").toByteArray();
        try {
            // "sixty" serialises to 7 bytes: one tag byte, one length byte and five characters.
            // The claimed 47 therefore brings "size inaccurate: 47 != 7".
            marshaller.parse(new SizedStream(bytes, bytes.length + 40));
            fail("a stream shorter than its size must be refused");
        } catch (RuntimeException expected) {
            assertEquals("size inaccurate: " + (bytes.length + 40) + " != " + bytes.length, expected.getMessage());
        }

        MethodDescriptor.Marshaller<BytesValue> large = ProtoUtils.marshaller(BytesValue.getDefaultInstance());
        // 5 × 1024 × 1024 = 5,242,880 zero bytes, checked to parse in full when the stream states
        // its size correctly.
        BytesValue big = BytesValue.of(ByteString.copyFrom(new byte[5 * 1024 * 1024]));
        byte[] bigBytes = big.toByteArray();
        assertEquals(big, large.parse(new SizedStream(bigBytes, bigBytes.length)));
    }

    @Test
    public void invalidBytesAreAnInternalError() {
        byte[] broken = {0x0a, 0x05, 'a'};
        try {
            marshaller.parse(new ByteArrayInputStream(broken));
            fail("truncated bytes must not parse");
        } catch (StatusRuntimeException expected) {
            // Callers get a StatusRuntimeException with code INTERNAL rather than the raw protobuf
            // parse exception.
            assertEquals(Status.Code.INTERNAL, expected.getStatus().getCode());
        }
    }
}
