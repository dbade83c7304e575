package functions

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** A one-argument function (androidx.arch.core Function). */
fun interface ValueFunction {
    fun apply(input: Any?): Any?
}
