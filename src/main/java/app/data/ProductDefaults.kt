package app.data

/** Defaults of the add-roll dialog (AddProductDialog keeps a reference; it reads no member yet). */
object ProductDefaults
