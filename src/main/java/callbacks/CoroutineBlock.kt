package callbacks

/**
 * A one-argument callback whose result the caller may use (CallbackFunction's kinds).
 */
typealias CoroutineBlock = (Any?) -> Any

/**
 * A callback taking one argument and returning nothing.
 */
typealias CoroutineBlock2 = (Any?) -> Unit
