package Z3

import java.io.IOException
import java.io.OutputStream

/**
 * [OutputStream] writing to a buffer (mode 0) or to a buffered sink (any other mode).
 */
class b_2(
    @JvmField val x: d_2,
    @JvmField val e: Int,
) : OutputStream() {
    override fun close() {
        when (e) {
            0 -> {}
            else -> (x as u_2).close()
        }
    }

    override fun flush() {
        when (e) {
            0 -> {}
            else -> {
                val sink = x as u_2
                // Flushing after close is silently skipped, while write throws.
                if (!sink.y) {
                    sink.flush()
                }
            }
        }
    }

    override fun toString(): String {
        return when (e) {
            0 -> "${x as c_2}.outputStream()"
            else -> "${x as u_2}.outputStream()"
        }
    }

    override fun write(b: Int) {
        when (e) {
            0 -> (x as c_2).E(b)
            else -> {
                val sink = x as u_2
                if (sink.y) {
                    throw IOException("closed")
                }
                // Only the low 8 bits are kept, as OutputStream requires, so 0x1FF writes 0xFF.
                sink.x.E(b.toByte().toInt())
                sink.p()
            }
        }
    }

    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
        when (e) {
            0 -> (x as c_2).C(data, offset, byteCount)
            else -> {
                val sink = x as u_2
                if (sink.y) {
                    throw IOException("closed")
                }
                sink.x.C(data, offset, byteCount)
                sink.p()
            }
        }
    }
}
