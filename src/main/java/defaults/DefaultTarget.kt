/*
 * There is exactly one instance, because the constructor is private; @JvmField exposes INSTANCE to
 * Java as a plain static field.
 */
package defaults

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** The shared target of the DelegatingWrapper kinds that need none. */
class DefaultTarget private constructor() {
    companion object {
        @JvmField
        val INSTANCE = DefaultTarget()
    }
}
