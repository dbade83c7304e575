/*
 * Readable byte source that exposes its buffer and an InputStream view.
 */
package stream;

import java.io.InputStream;
import okio.Buffer;
import java.nio.channels.ReadableByteChannel;

public interface ByteSource extends Source, ReadableByteChannel {
    Buffer buffer();

    InputStream inputStream();

    boolean request(long byteCount);
}
