// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config). The real
// client is not served here and fetches from Google's hosts. This one has no remote template: the
// defaults XML given to setDefaultsAsync (<defaultsMap><entry><key/><value/></entry>...) is both
// the fallback and what a fetch brings, so fetchAndActivate() activates the defaults' values.
//
// Context: the app calls Firebase.remoteConfig and setDefaultsAsync(R.xml...) before
// FirebaseApp.initializeApp(this), and no Context is handed to Remote Config itself. So
// setDefaultsAsync keeps the resource id and reads the XML as soon as FirebaseApp has the
// application Context (at once if it has it already); its Task, and any fetch, complete then.
// A getter called while defaults are still waiting for that Context fails loudly.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class FirebaseRemoteConfig private constructor() {

    private val lock = Any()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var defaults: Map<String, String> = emptyMap()
    private var defaultsRead: Task<Void> = Tasks.forResult(null)
    private var fetched: Map<String, String>? = null
    private var fetchedAtMillis = 0L
    private var active: Map<String, String> = emptyMap()
    private val listeners = CopyOnWriteArrayList<ConfigUpdateListener>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        synchronized(lock) { this.settings = settings }
        return Tasks.forResult(null)
    }

    /** Replaces the defaults with the entries of the XML resource [resourceId]. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val done = TaskCompletionSource<Void>()
        synchronized(lock) { defaultsRead = done.task }
        FirebaseApp.whenInitialized { context ->
            try {
                val read = readDefaults(context, resourceId)
                synchronized(lock) { defaults = read }
                done.setResult(null)
            } catch (e: Exception) {
                done.setException(e)
            }
        }
        return done.task
    }

    /** Listeners hear of every fetch that brings changed values (onUpdate) or fails (onError). */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener) {
        listeners.add(listener)
    }

    /** Fetches, then activates; the Task's result says whether the active values changed. */
    fun fetchAndActivate(): Task<Boolean> = fetch().onSuccessTask(INLINE) { activate() }

    /** Makes the last fetched values the active ones; true if that changed them. */
    fun activate(): Task<Boolean> = synchronized(lock) {
        val next = fetched
        if (next == null || next == active) {
            Tasks.forResult(false)
        } else {
            active = next
            Tasks.forResult(true)
        }
    }

    fun getString(key: String): String = valueOf(key) ?: ""

    /** 0 for a missing key or a value that is not a whole number. */
    fun getLong(key: String): Long = valueOf(key)?.toLongOrNull() ?: 0L

    /** true for "true", "1", "yes", "on" (any case); false otherwise, also for a missing key. */
    fun getBoolean(key: String): Boolean = valueOf(key)?.lowercase() in TRUE_WORDS

    private fun valueOf(key: String): String? = synchronized(lock) {
        check(defaultsRead.isComplete) {
            "Remote Config defaults are not read yet: FirebaseApp.initializeApp(context) has not run"
        }
        active[key] ?: defaults[key]
    }

    /** Waits for the defaults to be read; they are what the fetch brings. */
    private fun fetch(): Task<Void> = defaultsRead.continueWithTask(INLINE) { read ->
        val error = read.exception
        if (error != null) {
            val failure = FirebaseRemoteConfigException("Fetch failed: the defaults could not be read", error)
            listeners.forEach { it.onError(failure) }
            Tasks.forException(failure)
        } else {
            takeTemplate()?.let { changed -> listeners.forEach { it.onUpdate(ConfigUpdate(changed)) } }
            Tasks.forResult<Void>(null)
        }
    }

    /** Stores the template as fetched; returns the changed keys, or null if unchanged or throttled. */
    private fun takeTemplate(): Set<String>? = synchronized(lock) {
        val now = System.currentTimeMillis()
        val previous = fetched
        if (previous != null && now - fetchedAtMillis < settings.minimumFetchIntervalInSeconds * 1000) {
            return null // fetched recently enough: the cached values stand
        }
        val template = defaults
        fetched = template
        fetchedAtMillis = now
        (template.keys + previous.orEmpty().keys).filter { template[it] != previous?.get(it) }
            .toSet().ifEmpty { null }
    }

    private fun readDefaults(context: Context, resourceId: Int): Map<String, String> {
        val entries = LinkedHashMap<String, String>()
        val parser = context.resources.getXml(resourceId)
        try {
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            while (true) {
                when (parser.next()) {
                    XmlPullParser.START_TAG -> {
                        tag = parser.name
                        if (tag == "entry") { key = null; value = null }
                    }
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text.trim()
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry" && !key.isNullOrEmpty()) entries[key] = value ?: ""
                        tag = null
                    }
                    XmlPullParser.END_DOCUMENT -> return entries
                }
            }
        } finally {
            parser.close()
        }
    }

    companion object {
        private val TRUE_WORDS = setOf("true", "1", "yes", "on")
        private val INLINE = Executor { it.run() }
        private val single by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = single
    }
}
