package concurrent

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** Guava's ListenableFuture of an untyped value. */
typealias ListenableFuture = com.google.common.util.concurrent.ListenableFuture<Any?>
