package app.functions

/** The callback animateReveal runs when the overlay is gone. */
typealias ZeroArgFunction = () -> Unit
