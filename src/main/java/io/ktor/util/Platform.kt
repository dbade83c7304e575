package io.ktor.util

public sealed class Platform {
    public data object Native : Platform()

    public data object Jvm : Platform()

    /**
     * Only the JS-based targets carry a JsPlatform, which tells Browser from Node.
     */
    public data class Js(public val jsPlatform: Platform.JsPlatform) : Platform()

    public data class WasmJs(public val jsPlatform: Platform.JsPlatform) : Platform()

    public enum class JsPlatform {
        Browser,
        Node,
    }
}
