package mdc

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** slf4j BasicMDCAdapter's per-thread context map. */
class ContextMapThreadLocal : ThreadLocal<Any?>()
