package app.text

/** Appends [other] (nothing when null), e.g. a product code and a roll code, or a server and a path. */
fun String.combine(other: String?): String = this + (other ?: "")
