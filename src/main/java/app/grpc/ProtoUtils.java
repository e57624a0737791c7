/*
 * Supplies a gRPC marshaller that turns protobuf messages into MessageInputStreams and parses
 * incoming streams back into messages of one type. Parsing tries three paths in order. First it
 * reuses the message object if the stream still holds one from the same parser. Next it reads a
 * known-length body into a cached per-thread array, and otherwise it parses straight from the
 * stream.
 */
package app.grpc;

import com.google.common.base.Preconditions;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import io.grpc.KnownLength;
import io.grpc.MethodDescriptor;
import io.grpc.Status;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ProtoUtils {
  /**
   * Shared by every marshaller and read on each parse; it is volatile so that a registry swapped
   * in by one thread is seen by the others.
   */
  static volatile ExtensionRegistryLite extensionRegistry = ExtensionRegistryLite.getEmptyRegistry();

  /**
   * Copies in 8192-byte chunks until read returns -1 and returns the total as a long, so counts
   * past the int range are kept.
   */
  static long copyStream(InputStream source, OutputStream dest) throws IOException {
    Preconditions.checkNotNull(source, "inputStream cannot be null!");
    Preconditions.checkNotNull(dest, "outputStream cannot be null!");
    byte[] buffer = new byte[8192];
    int read;
    long written = 0;
    while ((read = source.read(buffer)) != -1) {
      dest.write(buffer, 0, read);
      written += read;
    }
    return written;
  }

  private static final class ParsingMarshaller<T extends MessageLite> implements MethodDescriptor.Marshaller {
    private static final ThreadLocal<Reference<byte[]>> bufferCache = new ThreadLocal<>();
    private final Parser<T> parser;
    private final T defaultInstance;

    ParsingMarshaller(T defaultInstance) {
      this.defaultInstance = defaultInstance;
      parser = (Parser<T>) defaultInstance.getParserForType();
    }

    private T parseFrom(CodedInputStream stream) throws InvalidProtocolBufferException {
      T m = parser.parseFrom(stream, extensionRegistry);
      try {
        // Requires the parse to stop at end of input rather than on an end-group tag; otherwise
        // the partly built message is attached to the exception.
        stream.checkLastTagWas(0);
        return m;
      } catch (InvalidProtocolBufferException e) {
        e.setUnfinishedMessage(m);
        throw e;
      }
    }

    @Override public InputStream stream(Object message) {
      return streamOf((T) message);
    }

    @Override public T parse(InputStream stream) {
      if (stream instanceof MessageInputStream) {
        MessageInputStream is = (MessageInputStream) stream;
        if (is.getParser() == parser) {
          try {
            return (T) is.getMessage();
          } catch (IllegalStateException ignore) {
          }
        }
      }
      CodedInputStream cis = null;
      try {
        if (stream instanceof KnownLength) {
          int size = stream.available();
          if (size > 0 && size <= 4 * 1024 * 1024) {
            byte[] buf;
            Reference<byte[]> ref;
            // Reuses this thread's array when it is still alive and large enough, and the weak
            // reference lets it be collected between calls.
            if ((ref = bufferCache.get()) == null || (buf = ref.get()) == null || buf.length < size) {
              buf = new byte[size];
              bufferCache.set(new WeakReference<>(buf));
            }

            int remaining = size;
            while (remaining > 0) {
              int position = size - remaining;
              int count = stream.read(buf, position, remaining);
              if (count == -1) {
                break;
              } else {
                remaining -= count;
              }
            }

            // A stream that ends early fails here; for example, one reporting 10 bytes but
            // yielding 6 gives size inaccurate: 10 != 6.
            if (remaining != 0) {
              int position = size - remaining;
              throw new RuntimeException("size inaccurate: " + size + " != " + position);
            } else {
              cis = CodedInputStream.newInstance(buf, 0, size);
            }
          } else if (size == 0) {
            return defaultInstance;
          }
        }
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
      if (cis == null) {
        cis = CodedInputStream.newInstance(stream);
      }
      // Lifts the coded stream's byte limit so that a large message read on the stream path is not
      // cut off by the parser.
      cis.setSizeLimit(Integer.MAX_VALUE);
      try {
        return parseFrom(cis);
      } catch (InvalidProtocolBufferException ipbe) {
        throw Status.INTERNAL.withDescription("Invalid protobuf byte sequence")
            .withCause(ipbe).asRuntimeException();
      }
    }

    public InputStream streamOf(T message) {
      return new MessageInputStream(message, parser);
    }
  }

  public static <T extends MessageLite> MethodDescriptor.Marshaller<T> marshaller(T defaultInstance) {
    return new ParsingMarshaller<T>(defaultInstance);
  }
}
