package mdcapi

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** slf4j MDCAdapter: the per-thread context map. */
interface ContextMapAdapter {
    fun clear()
    fun putAll(map: Map<*, *>?)
    fun getMap(): Map<*, *>?
}
