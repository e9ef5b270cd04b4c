// Stand-in for Piano Analytics' PianoAnalytics (io.piano.android:analytics, not served here): keeps
// the configuration, privacy mode and properties, and records the events it is sent instead of
// sending them anywhere.
package io.piano.analytics

import android.content.Context
import java.util.UUID

class PianoAnalytics private constructor() {

    fun interface OnGetModelListener {
        fun onGetModel(model: Model)
    }

    var configuration: Configuration? = null
        private set
    var privacyMode: String = "optin"
        private set
    private val visitorId = UUID.randomUUID().toString()
    private val properties = mutableMapOf<String, Any>()
    private val includedProperties = mutableMapOf<String, MutableSet<String>>()
    private val excludedProperties = mutableMapOf<String, MutableSet<String>>()
    private val includedEvents = mutableMapOf<String, MutableSet<String>>()
    val sentEvents = mutableListOf<Event>()

    fun setConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    fun privacyIncludeProperty(propertyName: String, privacyModes: Array<String>) {
        privacyModes.forEach { includedProperties.getOrPut(it) { mutableSetOf() } += propertyName }
    }

    fun privacyExcludeProperty(propertyName: String, privacyModes: Array<String>) {
        privacyModes.forEach { excludedProperties.getOrPut(it) { mutableSetOf() } += propertyName }
    }

    fun privacyIncludeEvents(eventNames: Array<String>, privacyModes: Array<String>) {
        privacyModes.forEach { includedEvents.getOrPut(it) { mutableSetOf() } += eventNames }
    }

    fun privacySetMode(mode: String) {
        privacyMode = mode
    }

    fun setProperties(properties: Map<String, Any>) {
        this.properties += properties
    }

    fun getModel(listener: OnGetModelListener) {
        listener.onGetModel(Model(visitorId))
    }

    fun sendEvent(event: Event) {
        sentEvents += event
    }

    companion object {
        private var instance: PianoAnalytics? = null

        @Synchronized
        fun getInstance(context: Context): PianoAnalytics? =
            instance ?: PianoAnalytics().also { instance = it }
    }
}
