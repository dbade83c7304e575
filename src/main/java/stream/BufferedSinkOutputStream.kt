/*
 * Adapts okio sinks to OutputStream. Mode 0 writes straight into a Buffer; any other mode goes
 * through a RealBufferedSink, whose internal members the file-level suppression makes reachable.
 * In mode 0, close and flush do nothing, so the buffer keeps its data and stays writable.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package stream

import java.io.IOException
import java.io.OutputStream
import okio.Buffer
import okio.BufferedSink
import okio.RealBufferedSink

/**
 * [OutputStream] writing to a buffer (mode 0) or to a buffered sink (any other mode).
 */
class BufferedSinkOutputStream(
    @JvmField val bufferedSink: BufferedSink,
    @JvmField val mode: Int,
) : OutputStream() {
    override fun close() {
        when (mode) {
            0 -> {}
            else -> (bufferedSink as RealBufferedSink).close()
        }
    }

    override fun flush() {
        when (mode) {
            0 -> {}
            else -> {
                // Any nonzero mode needs a RealBufferedSink; any other sink type fails this cast
                // with ClassCastException.
                val sink = bufferedSink as RealBufferedSink
                // Flushing after close is silently skipped, while write throws.
                if (!sink.closed) {
                    sink.flush()
                }
            }
        }
    }

    override fun toString(): String {
        return when (mode) {
            0 -> "${bufferedSink as Buffer}.outputStream()"
            else -> "${bufferedSink as RealBufferedSink}.outputStream()"
        }
    }

    override fun write(b: Int) {
        when (mode) {
            0 -> (bufferedSink as Buffer).writeByte(b)
            else -> {
                val sink = bufferedSink as RealBufferedSink
                if (sink.closed) {
                    throw IOException("closed")
                }
                // Only the low 8 bits are kept, as OutputStream requires, so 0x1FF writes 0xFF.
                sink.bufferField.writeByte(b.toByte().toInt())
                // Only complete segments are passed downstream, so single bytes collect in memory
                // until a segment fills or flush runs.
                sink.emitCompleteSegments()
            }
        }
    }

    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
        when (mode) {
            // Buffer.write checks offset and byteCount against the array and throws for a range
            // that falls outside it.
            0 -> (bufferedSink as Buffer).write(data, offset, byteCount)
            else -> {
                val sink = bufferedSink as RealBufferedSink
                if (sink.closed) {
                    throw IOException("closed")
                }
                sink.bufferField.write(data, offset, byteCount)
                sink.emitCompleteSegments()
            }
        }
    }
}
