/*
 * Source of bytes that reads into an okio Buffer.
 */
package stream;

import java.io.Closeable;
import okio.Buffer;

public interface Source extends Closeable {
    long read(Buffer sink, long byteCount);
}
