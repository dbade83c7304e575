// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging). The real
// client is not served here and needs Google's FCM servers. With no push service on this machine
// a topic subscription is only kept in this process; the returned Task is a real one.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    private val topics = LinkedHashSet<String>()

    /** Subscribes to [topic]; a name outside [a-zA-Z0-9-_.~%]{1,900} fails the Task. */
    fun subscribeToTopic(topic: String): Task<Void> {
        val name = topic.removePrefix("/topics/")
        if (!TOPIC_NAME.matches(name)) {
            return Tasks.forException(IllegalArgumentException("Invalid topic name: $topic"))
        }
        synchronized(topics) { topics.add(name) }
        return Tasks.forResult(null)
    }

    companion object {
        private val TOPIC_NAME = Regex("[a-zA-Z0-9-_.~%]{1,900}")
        private val single by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = single
    }
}
