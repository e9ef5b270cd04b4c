// Stand-in for com.google.android.gms:play-services-cast-tv (not served by Maven Central): the Cast
// receiver context of the TV app. It keeps its listeners and its media manager; with no Cast sender
// on this host, nothing arrives and what it sends reaches no one.
package com.google.android.gms.cast.tv

import android.content.Context
import com.google.android.gms.cast.tv.media.MediaManager

class CastReceiverContext private constructor(val context: Context) {

    fun interface MessageReceivedListener {
        fun onMessageReceived(namespace: String, senderId: String?, message: String)
    }

    val mediaManager: MediaManager = MediaManager()

    private val messageListeners = mutableMapOf<String, MessageReceivedListener>()

    /** Messages sent, as (namespace, sender id or null for all senders, message). */
    val sentMessages = mutableListOf<Triple<String, String?, String>>()

    var isStarted: Boolean = false
        private set

    fun start() {
        isStarted = true
    }

    fun stop() {
        isStarted = false
    }

    fun setMessageReceivedListener(namespace: String, listener: MessageReceivedListener) {
        messageListeners[namespace] = listener
    }

    fun removeMessageReceivedListener(namespace: String) {
        messageListeners.remove(namespace)
    }

    fun sendMessage(namespace: String, senderId: String?, message: String) {
        sentMessages += Triple(namespace, senderId, message)
    }

    companion object {
        private var instance: CastReceiverContext? = null

        @JvmStatic
        fun initInstance(context: Context) {
            if (instance == null) instance = CastReceiverContext(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): CastReceiverContext =
            checkNotNull(instance) { "CastReceiverContext.initInstance was not called" }
    }
}
