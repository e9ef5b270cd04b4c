/*
 * Wraps a presence listener together with its prefixed channels, the "-pnpres" names derived from
 * them, and an active flag read through isActive. Before each delivery it caches the latest event
 * per userId.
 */
package com.melmetix.mobile.presence

import com.melmetix.mobile.presence.models.PresenceEvent
import com.melmetix.mobile.presence.models.PresenceEventCallback

class InternalPresenceEventCallback(
    val channels: Set<String>,
    private val callback: (PresenceEvent) -> Unit
): PresenceEventCallback {
    val presenceChannels = channels.map {"$it-pnpres"}
    var active: Boolean = true
    val cache = mutableMapOf<String, PresenceEvent>()

    override fun isActive(): Boolean = active
    fun onCallback(event: PresenceEvent) {
        cache[event.userId] = event
        callback.invoke(event)
    }
}
