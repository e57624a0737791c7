/*
 * Exposes a protobuf message as an InputStream that serializes lazily. The message is held until
 * the first read or drain, and is then either written straight to the caller or copied into a byte
 * buffer that later reads consume. While the message is still held, ProtoUtils can take it back
 * through getMessage and skip serialization entirely.
 */
package app.grpc;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import io.grpc.Drainable;
import io.grpc.KnownLength;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class MessageInputStream extends InputStream implements Drainable, KnownLength {
  private MessageLite message;
  private final Parser<?> parser;
  private ByteArrayInputStream buffer;

  MessageInputStream(MessageLite message, Parser<?> parser) {
    this.message = message;
    this.parser = parser;
  }

  @Override
  public int available() {
    if (message != null) {
      return message.getSerializedSize();
    } else if (buffer != null) {
      return buffer.available();
    } else {
      return 0;
    }
  }

  @Override
  public int drainTo(OutputStream target) throws IOException {
    int written;
    if (message != null) {
      written = message.getSerializedSize();
      message.writeTo(target);
      message = null;
    } else if (buffer != null) {
      written = (int) ProtoUtils.copyStream(buffer, target);
      buffer = null;
    } else {
      written = 0;
    }

    return written;
  }

  /**
   * Works only before any read or drain, because both drop the message reference; after that it
   * throws.
   */
  MessageLite getMessage() {
    if (message != null) {
      return message;
    }
    throw new IllegalStateException("message not available");
  }

  Parser<?> getParser() {
    return parser;
  }

  @Override
  public int read() {
    if (message != null) {
      buffer = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }
    if (buffer != null) {
      return buffer.read();
    }
    return -1;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (message != null) {
      int size = message.getSerializedSize();
      if (size == 0) {
        message = null;
        buffer = null;
        return -1;
      }
      // When the caller's space fits the whole message, it is encoded in place and
      // checkNoSpaceLeft confirms exactly size bytes were written. For example, size 100 with len
      // 64 instead falls through to the buffer, returning 64 now and 36 on the next call.
      if (len >= size) {
        CodedOutputStream stream = CodedOutputStream.newInstance(b, off, size);
        message.writeTo(stream);
        stream.flush();
        stream.checkNoSpaceLeft();

        message = null;
        buffer = null;
        return size;
      }
      buffer = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }

    if (buffer != null) {
      return buffer.read(b, off, len);
    }
    return -1;
  }
}
