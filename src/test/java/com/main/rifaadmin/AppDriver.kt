/*
 * Drives the app under Robolectric for the start command and the tests. It keeps the foreground
 * activity in current and collects intents that name no component in external. A caller first runs
 * startServer to reset the replacement server and wipe the app's storage, then launch or
 * loginAsAdmin. Each later step, such as click or cancelledTouch, ends in settle, which runs the
 * main looper and builds every activity the app started, so current follows navigation. The server
 * helpers post straight to the local replacement server over HTTP, apart from the app, for setup
 * and checks. view, type and click find views by id name on whatever current is, so they must come
 * after a launch.
 */
package com.main.rifaadmin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import androidx.datastore.preferences.core.edit
import app.container.AppContainer
import app.network.TokenHolder
import keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import java.io.FileOutputStream
import java.time.Duration

/**
 * Runs the app inside Robolectric the way Android does: the manifest's Application is already
 * created by Robolectric, the launcher activity is started, and every activity the app starts
 * is created in turn. Used by the start command and the tests.
 */
object AppDriver {
    /**
     * Stays null until launch runs; the !! in settle, view, loginAsAdmin and screenshot depend on
     * a launch having happened first.
     */
    var current: Activity? = null

    /** Intents for other apps (a browser, a share sheet ...), which Robolectric does not open. */
    val external = mutableListOf<Intent>()

    /**
     * Starts the replacement server (once per JVM) with only its first account, and the key store.
     * The app's own singletons outlive a test in Robolectric, so what it stored is wiped too: each
     * test starts as a fresh install.
     */
    fun startServer() {
        AndroidKeyStoreProvider.install()
        // Every DataStore key is removed, so login state and cached lists from an earlier test are
        // gone; the safe calls skip this while the container has no preferences yet.
        runBlocking { AppContainer.preferences?.dataStore?.edit { it.clear() } }
        // The token lives in memory rather than in DataStore, so it is dropped separately;
        // otherwise the app would keep sending the previous test's token.
        TokenHolder.accessToken = null
        external.clear()
        // Test classes with other Robolectric settings run in other class loaders, where the
        // server's class is another one; the server that holds the port is reset through a
        // JVM-wide handle.
        val properties = System.getProperties()
        // The first call in the JVM finds no handle, starts the server and stores a Runnable under
        // this key. Later calls from any class loader only look it up, and the cast works because
        // Runnable is a JDK type that all loaders share.
        val reset = properties["stub.server.reset"] as Runnable?
            ?: ReplacementServer.startFromSettings().let { server -> Runnable { server.reset() } }
                .also { properties["stub.server.reset"] = it }
        // Reset runs on every call, including the one that started the server.
        reset.run()
    }

    /** An access token of the replacement server, for the tests' own setup calls. */
    fun serverToken(username: String = "admin", password: String = "rifa-admin-2024"): String =
        JSONObject(serverJson("login", mapOf("tenant" to "rifa_db_4011", "username" to username, "password" to password), null))
            .getString("accessToken")

    /** Posts a JSON body to the replacement server (as admin unless told); returns the answer's text. */
    fun serverJson(path: String, body: Map<String, Any?>, token: String? = serverToken()): String =
        serverPost(path, "application/json", JSONObject(body).toString().toByteArray(), token)

    /** Posts form fields, and a JPEG as the "image" part if given, as multipart/form-data. */
    fun serverForm(path: String, fields: Map<String, String>, image: ByteArray? = null, token: String? = serverToken()): String {
        // The nanosecond clock makes the boundary differ on each call, so it is unlikely to appear
        // inside a field value or the image bytes.
        val boundary = "----test${System.nanoTime()}"
        val body = ByteArrayOutputStream()
        // Each field becomes one part: a boundary line, a header naming the field, a blank line,
        // the value, then CRLF. For example, "code" to "B1" gives --boundary, name="code", an
        // empty line, then B1.
        for ((k, v) in fields) body.write("--$boundary\r\nContent-Disposition: form-data; name=\"$k\"\r\n\r\n$v\r\n".toByteArray())
        if (image != null) {
            body.write("--$boundary\r\nContent-Disposition: form-data; name=\"image\"; filename=\"image.jpeg\"\r\nContent-Type: image/jpeg\r\n\r\n".toByteArray())
            body.write(image)
            body.write("\r\n".toByteArray())
        }
        // The boundary with a trailing "--" closes the multipart body after the last part.
        body.write("--$boundary--\r\n".toByteArray())
        return serverPost(path, "multipart/form-data; boundary=$boundary", body.toByteArray(), token)
    }

    private fun serverPost(path: String, type: String, body: ByteArray, token: String?): String {
        // Every call goes to this fixed local address, and path is appended unchanged, so "login"
        // becomes .../login.
        val c = URL("http://127.0.0.1:8089/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", type)
        // A null token sends no Authorization header, which is how serverToken logs in before it
        // has a token.
        if (token != null) c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write(body) }
        // HttpURLConnection throws an IOException from inputStream on an error status, so a
        // refused request fails the caller instead of returning an error body.
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    fun launch(): Activity {
        // SplashActivity is taken through create, start and resume as a launcher would, and settle
        // then follows it, so the result may be LangActivity, as loginAsAdmin expects.
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        current = launcher
        return settle()
    }

    /** Logs in as the replacement server's first account, the way a person does; ends on MainActivity. */
    fun loginAsAdmin(): Activity {
        // The language screen appears on a fresh install; tapping secondRow moves past it to the
        // screen that has the login fields.
        if (launch() is LangActivity) click("secondRow")
        type("username_input", "admin")
        type("password_input", "rifa-admin-2024")
        click("login_button")
        // click has already settled, so current is the activity that the login led to.
        return current!!
    }

    /** Lets the main looper and the app's background work run, following started activities. */
    fun settle(quietMillis: Long = 1500, timeoutMillis: Long = 20000): Activity {
        // Each round gives the paused looper 50 ms of its clock and background threads 20 ms of
        // real time. An opened activity restarts the quiet window. With the defaults, one
        // navigation at once returns about 1.5 s later, and endless navigation stops at 20 s.
        val app = RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() + timeoutMillis
        var lastChange = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // nextStartedActivity removes the intent from the shadow's queue, so each intent is
            // opened only once.
            val intent: Intent? = shadowOf(app).nextStartedActivity
            if (intent != null) {
                open(intent)
                lastChange = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - lastChange > quietMillis) {
                break
            }
            Thread.sleep(20)
        }
        return current!!
    }

    /** Waits until the condition holds, letting the app run meanwhile. */
    fun waitUntil(timeoutMillis: Long = 20000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            // With quietMillis 0 this round ends after one idle step unless an activity starts, so
            // the condition is checked again about every 70 ms.
            settle(quietMillis = 0, timeoutMillis = 100)
        }
        // A last check after the deadline counts a condition that became true during the final
        // round; false is returned rather than thrown, and the callers assert on it.
        return condition()
    }

    private fun open(intent: Intent) {
        if (intent.component == null) {
            // An intent with no explicit component, such as a browser or share intent, is recorded
            // instead of being resolved.
            external.add(intent)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        current = Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Points the app at a port nothing listens on while [block] runs (a network failure). */
    fun <T> offline(block: () -> T): T {
        val config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
        // Reflection reads the private map of active remote config values; a copy with MAIN_SERVER
        // changed replaces it, which affects any code that reads that value while block runs.
        val field = config.javaClass.getDeclaredField("active").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST") val active = field.get(config) as Map<String, String>
        field.set(config, active + ("MAIN_SERVER" to "http://127.0.0.1:9"))
        // The finally block restores the original map even when block throws, so later steps reach
        // the server again.
        try { return block() } finally { field.set(config, active) }
    }

    /** A touch on [v] that a parent cancels (a scroll taking the gesture) before the finger lifts. */
    fun cancelledTouch(v: View) {
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_CANCEL))
            // Both events land at (1, 1) inside v with time 0; no ACTION_UP follows, so no click
            // can fire.
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        settle()
    }

    fun view(name: String): View {
        val activity = current!!
        // getIdentifier turns an id name into its R value at run time; when no view matches, error
        // throws with both the name and the current activity.
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return activity.findViewById(id) ?: error("no view $name on ${activity.javaClass.simpleName}")
    }

    /**
     * Only the text is set and settle is not called, so work started by text watchers runs at the
     * next click or settle; the cast fails on a view that is not an EditText.
     */
    fun type(name: String, text: String) {
        (view(name) as EditText).setText(text)
    }

    fun click(name: String) {
        view(name).performClick()
        settle()
    }

    /** The text of the newest dialog, or null. */
    fun dialogText(): String? {
        // A dialog that was dismissed or hidden counts as no dialog.
        val dialog = ShadowDialog.getLatestDialog() ?: return null
        if (!dialog.isShowing) return null
        val title = dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text
        // A title and a message are joined with ": ", a dialog with only one of them gives that
        // one alone, and a dialog with neither gives an empty string.
        return listOfNotNull(title, message).joinToString(": ")
    }

    fun screenshot(file: File) {
        val root = current!!.window.decorView
        // The sizes are raised to at least 1 because createBitmap throws on a zero width or
        // height, which a decor view has before layout.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
