package Z3

import java.io.IOException
import java.io.InputStream

/**
 * [InputStream] over a buffer (mode 0) or over a buffered source (any other mode).
 */
class a_2(
    @JvmField val x: e_2,
    @JvmField val e: Int,
) : InputStream() {
    override fun available(): Int {
        when (e) {
            // The buffered size is a Long, so it is capped at Int.MAX_VALUE to fit the Int return.
            0 -> return minOf((x as c_2).x, Int.MAX_VALUE.toLong()).toInt()
            else -> {
                val source = x as v_2
                // Reading a closed source throws instead of reporting end of stream.
                if (source.y) {
                    throw IOException("closed")
                }
                return minOf(source.x.x, Int.MAX_VALUE.toLong()).toInt()
            }
        }
    }

    override fun close() {
        when (e) {
            // Closing in mode 0 does nothing, so the buffer stays readable.
            0 -> {}
            else -> (x as v_2).close()
        }
    }

    override fun read(): Int {
        when (e) {
            0 -> {
                val buffer = x as c_2
                // Masking maps bytes 0x80..0xFF to 128..255, which keeps -1 reserved for end of
                // stream.
                return if (buffer.x > 0L) buffer.readByte().toInt() and 0xff else -1
            }
            else -> {
                val source = x as v_2
                if (source.y) {
                    throw IOException("closed")
                }
                val buffer = source.x
                // Refill the buffer from the underlying source when it is empty
                return if (buffer.x == 0L && source.e.e(buffer, 8192L) == -1L) -1 else buffer.readByte().toInt() and 0xff
            }
        }
    }

    override fun toString(): String {
        return when (e) {
            0 -> "${x as c_2}.inputStream()"
            else -> "${x as v_2}.inputStream()"
        }
    }

    override fun read(data: ByteArray, offset: Int, byteCount: Int): Int {
        when (e) {
            0 -> return (x as c_2).t(data, offset, byteCount)
            else -> {
                val source = x as v_2
                if (source.y) {
                    throw IOException("closed")
                }
                a.b_2.c(data.size.toLong(), offset.toLong(), byteCount.toLong())
                val buffer = source.x
                return if (buffer.x == 0L && source.e.e(buffer, 8192L) == -1L) -1 else buffer.t(data, offset, byteCount)
            }
        }
    }
}
