/*
 * Two Ktor clients on the CIO engine, built once on first use of the object, that differ only in
 * the flag passed to ClientConfigurator.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO

/**
 * The two clients of the app: plain for login and refresh, authorized (with the auth plugin) for
 * every other call.
 */
object HttpClients {
    val authorized = HttpClient(CIO, ClientConfigurator(true))
    val plain = HttpClient(CIO, ClientConfigurator(false))
}
