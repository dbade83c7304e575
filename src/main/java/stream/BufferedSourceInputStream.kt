/*
 * Adapts okio sources to InputStream. Mode 0 reads straight from a Buffer; any other mode reads
 * through a RealBufferedSource, which the file-level suppression makes reachable. In that second
 * mode, every read serves bytes that are already buffered and pulls more from the underlying
 * source only when the buffer is empty.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package stream

import java.io.IOException
import java.io.InputStream
import okio.Buffer
import okio.BufferedSource
import okio.RealBufferedSource
import okio.checkOffsetAndCount

/**
 * [InputStream] over a buffer (mode 0) or over a buffered source (any other mode).
 */
class BufferedSourceInputStream(
    @JvmField val bufferedSource: BufferedSource,
    @JvmField val mode: Int,
) : InputStream() {
    override fun available(): Int {
        when (mode) {
            // The buffered size is a Long, so it is capped at Int.MAX_VALUE to fit the Int return.
            0 -> return minOf((bufferedSource as Buffer).size, Int.MAX_VALUE.toLong()).toInt()
            else -> {
                val source = bufferedSource as RealBufferedSource
                // Reading a closed source throws instead of reporting end of stream.
                if (source.closed) {
                    throw IOException("closed")
                }
                // Counts only bytes already buffered and never reads the source. A result of 0 can
                // therefore mean more data has not been fetched yet, rather than end of stream.
                return minOf(source.bufferField.size, Int.MAX_VALUE.toLong()).toInt()
            }
        }
    }

    override fun close() {
        when (mode) {
            // Closing in mode 0 does nothing, so the buffer stays readable.
            0 -> {}
            else -> (bufferedSource as RealBufferedSource).close()
        }
    }

    override fun read(): Int {
        when (mode) {
            0 -> {
                val buffer = bufferedSource as Buffer
                // Masking maps bytes 0x80..0xFF to 128..255, which keeps -1 reserved for end of
                // stream.
                return if (buffer.size > 0L) buffer.readByte().toInt() and 0xff else -1
            }
            else -> {
                val source = bufferedSource as RealBufferedSource
                if (source.closed) {
                    throw IOException("closed")
                }
                // With an empty buffer, the source is asked for up to 8192 bytes. If it returns
                // -1, so does this method; otherwise the first fetched byte is returned and the
                // rest stay buffered for later reads.
                val buffer = source.bufferField
                // Refill the buffer from the underlying source when it is empty
                return if (buffer.size == 0L && source.source.read(buffer, 8192L) == -1L) -1 else buffer.readByte().toInt() and 0xff
            }
        }
    }

    override fun toString(): String {
        return when (mode) {
            0 -> "${bufferedSource as Buffer}.inputStream()"
            else -> "${bufferedSource as RealBufferedSource}.inputStream()"
        }
    }

    override fun read(data: ByteArray, offset: Int, byteCount: Int): Int {
        when (mode) {
            // Buffer.read returns -1 when the buffer is empty, and otherwise copies at most what
            // the buffer holds.
            0 -> return (bufferedSource as Buffer).read(data, offset, byteCount)
            else -> {
                val source = bufferedSource as RealBufferedSource
                if (source.closed) {
                    throw IOException("closed")
                }
                // A range outside data is rejected before any read. For example, a 10-byte array
                // with offset 8 and byteCount 4 throws ArrayIndexOutOfBoundsException.
                checkOffsetAndCount(data.size.toLong(), offset.toLong(), byteCount.toLong())
                val buffer = source.bufferField
                // Short reads are allowed: only bytes already buffered are copied. Asking for 100
                // bytes with 30 buffered returns 30 without touching the source.
                return if (buffer.size == 0L && source.source.read(buffer, 8192L) == -1L) -1 else buffer.read(data, offset, byteCount)
            }
        }
    }
}
