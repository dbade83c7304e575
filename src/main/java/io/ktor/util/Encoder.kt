package io.ktor.util

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import u3.j_2
import u3.k_2

public interface Encoder {
    /**
     * context defaults to k_2.e for all three methods when none is given.
     */
    public fun encode(channel: ByteWriteChannel, context: j_2 = k_2.e): ByteWriteChannel

    public fun encode(channel: ByteReadChannel, context: j_2 = k_2.e): ByteReadChannel

    public fun decode(channel: ByteReadChannel, context: j_2 = k_2.e): ByteReadChannel
}
