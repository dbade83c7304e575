package app.data

/** Defaults of the add-roll dialog (NewRollDialog keeps a reference; it reads no member yet). */
object ProductDefaults
