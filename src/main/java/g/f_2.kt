package g

/** The shrunk name of appcompat's AlertDialog. */
typealias f_2 = androidx.appcompat.app.AlertDialog
