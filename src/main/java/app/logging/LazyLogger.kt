package app.logging

import java.io.Serializable
import java.util.concurrent.LinkedBlockingQueue

/**
 * With [kind] 1 this is a lazily computed value; otherwise it is a logger that
 * queues each call as an event.
 */
class LazyLogger(val kind: Int) : b4.b_2, Serializable, Lazy<Any?> {
    // Initializer of the lazy value, or the logger stored in queued events
    var initializerOrLogger: Any? = null

    // Computed lazy value, or the queue that receives the events
    var valueOrQueue: Any? = null

    override fun a(): Boolean = true

    override fun b(): Boolean = true

    override fun c(message: String?, throwable: Throwable?) {
        recordEvent(1)
    }

    override fun d(message: String?) {
        recordEvent(2)
    }

    override fun e(message: String?) {
        recordEvent(5)
    }

    override fun f(): Boolean = true

    @Suppress("UNCHECKED_CAST")
    override val value: Any?
        get() {
            // The initializer runs only while valueOrQueue is still p3.l_2.a. Clearing
            // initializerOrLogger afterwards releases it, and later reads return the stored value
            // without running it again.
            if (valueOrQueue === p3.l_2.a) {
                val initializer = initializerOrLogger as (() -> Any?)?
                valueOrQueue = initializer!!()
                initializerOrLogger = null
            }
            return valueOrQueue
        }

    override fun h(): Boolean = true

    override fun i(): Boolean = true

    override fun isInitialized(): Boolean = valueOrQueue !== p3.l_2.a

    override fun j(throwable: Throwable?) {
        recordEvent(4)
    }

    @Suppress("UNCHECKED_CAST")
    fun recordEvent(level: Int) {
        val event = c4.b_2()
        System.currentTimeMillis()
        event.a = level
        event.b = initializerOrLogger as d4.e_2?
        Thread.currentThread().name
        (valueOrQueue as LinkedBlockingQueue<Any?>).add(event)
    }

    override fun toString(): String = when (kind) {
        1 -> if (isInitialized()) value.toString() else "Lazy value not initialized yet."
        else -> super.toString()
    }
}
