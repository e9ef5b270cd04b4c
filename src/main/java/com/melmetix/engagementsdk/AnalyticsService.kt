package com.melmetix.engagementsdk

/**
 * The SDK's usage events. They are not sent anywhere: an app may observe them.
 */
class AnalyticsService {
    private var eventObserver: ((String, Map<String, Any?>) -> Unit)? = null

    fun setEventObserver(eventObserver: (eventName: String, properties: Map<String, Any?>) -> Unit) {
        this.eventObserver = eventObserver
    }

    /**
     * No event reaches the observer afterwards.
     */
    fun destroy() {
        eventObserver = null
    }

    fun trackMessageSent(messageId: String, message: String?, hasImage: Boolean, chatRoomId: String) {
        eventObserver?.invoke(
            "Chat Message Sent",
            mapOf(
                "Chat Message ID" to messageId,
                "Character Length" to (message?.length ?: 0),
                "Has Image" to hasImage,
                "Chat Room ID" to chatRoomId
            )
        )
    }
}
