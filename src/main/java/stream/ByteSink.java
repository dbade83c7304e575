/*
 * Writable byte destination that can also be used as an OutputStream.
 */
package stream;

import java.io.Closeable;
import java.io.Flushable;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface ByteSink extends Closeable, Flushable, WritableByteChannel {
    OutputStream outputStream();
}
