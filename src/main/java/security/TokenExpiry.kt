package security

import app.common.BillPrinter

/** True when the JWT-shaped token is unreadable or has less than 35 s left (BillPrinter.isTokenExpired). */
fun String.isTokenExpired(): Boolean = BillPrinter.isTokenExpired(this)
