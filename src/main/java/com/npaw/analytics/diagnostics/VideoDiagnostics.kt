package com.npaw.analytics.diagnostics

import com.npaw.shared.diagnostics.DataEventInfo
import java.util.Collections

/**
 * The last requests a video adapter sent, newest last (at most [MAX_EVENTS]).
 */
class VideoDiagnostics {
    private val sent = Collections.synchronizedList(mutableListOf<DataEventInfo>())

    val sentEvents: List<DataEventInfo>
        get() = synchronized(sent) { sent.toList() }

    fun registerAsSent(event: DataEventInfo) {
        synchronized(sent) {
            sent += event
            if (sent.size > MAX_EVENTS) sent.removeAt(0)
        }
    }

    private companion object {
        const val MAX_EVENTS = 50
    }
}
