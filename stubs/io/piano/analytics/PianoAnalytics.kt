// Stand-in for Piano Analytics (io.piano.analytics, not served by Maven Central). It sends nothing
// to the collect domain: the events the app sends are kept in [PianoAnalytics.sentEvents], with the
// properties that the privacy mode lets through; the visitor id is kept in the app's preferences.
package io.piano.analytics

import android.content.Context
import java.util.UUID

class PianoAnalytics private constructor(private val context: Context) {

    fun interface OnGetModelListener {
        fun onGetModel(model: Model)
    }

    var configuration: Configuration? = null
        private set
    private var privacyMode = "optin"
    private val includedProperties = mutableMapOf<String, MutableSet<String>>()
    private val excludedProperties = mutableMapOf<String, MutableSet<String>>()
    private val includedEvents = mutableMapOf<String, MutableSet<String>>()
    private val nextEventProperties = mutableMapOf<String, Any>()
    private val _sentEvents = mutableListOf<Event>()

    /** The events sent, oldest first, as the privacy mode let them through. */
    val sentEvents: List<Event> get() = _sentEvents

    fun setConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    fun privacySetMode(mode: String) {
        privacyMode = mode
    }

    fun privacyIncludeProperty(property: String, modes: Array<String>) =
        modes.forEach { includedProperties.getOrPut(it) { mutableSetOf() } += property }

    fun privacyExcludeProperty(property: String, modes: Array<String>) =
        modes.forEach { excludedProperties.getOrPut(it) { mutableSetOf() } += property }

    fun privacyIncludeEvents(events: Array<String>, modes: Array<String>) =
        modes.forEach { includedEvents.getOrPut(it) { mutableSetOf() } += events }

    /** Properties that go out with the next event. */
    fun setProperties(properties: Map<String, Any>) {
        nextEventProperties += properties
    }

    fun sendEvent(event: Event) {
        val properties = nextEventProperties + event.getData()
        nextEventProperties.clear()
        if (privacyMode == "optout" || !listed(includedEvents, event.getName())) return
        val excluded = excludedProperties[privacyMode].orEmpty()
        _sentEvents += Event(event.getName(), properties.filterKeys { listed(includedProperties, it) && it !in excluded })
    }

    /** Sends [event] under [configuration], which then stays the client's configuration. */
    fun sendEvent(event: Event, configuration: Configuration?) {
        configuration?.let { this.configuration = it }
        sendEvent(event)
    }

    fun getModel(listener: OnGetModelListener) {
        listener.onGetModel(Model(visitorId()))
    }

    /** True when the privacy mode has no include list, or its list names [name] or "*". */
    private fun listed(included: Map<String, Set<String>>, name: String): Boolean =
        included[privacyMode]?.let { "*" in it || name in it } ?: true

    private fun visitorId(): String {
        configuration?.visitorId?.let { return it }
        val preferences = context.getSharedPreferences("piano_analytics", Context.MODE_PRIVATE)
        return preferences.getString("visitor_id", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("visitor_id", it).apply() }
    }

    companion object {
        private var instance: PianoAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): PianoAnalytics? = synchronized(this) {
            instance ?: PianoAnalytics(context.applicationContext).also { instance = it }
        }
    }
}

class Model internal constructor(val visitorId: String)

class Event(private val name: String, private val data: Map<String, Any?>) {
    fun getName(): String = name
    fun getData(): Map<String, Any?> = data
}

class Configuration private constructor(
    val collectDomain: String?,
    val site: Int,
    val offlineStorageMode: OfflineStorageMode,
    val visitorId: String? = null,
) {
    enum class OfflineStorageMode { ALWAYS, REQUIRED, NEVER }

    class Builder {
        private var collectDomain: String? = null
        private var site = 0
        private var offlineStorageMode = OfflineStorageMode.REQUIRED
        private var visitorId: String? = null

        fun withCollectDomain(domain: String): Builder = apply { collectDomain = domain }
        fun withSite(site: Int): Builder = apply { this.site = site }
        fun withOfflineStorageMode(mode: OfflineStorageMode): Builder = apply { offlineStorageMode = mode }
        fun withVisitorID(visitorId: String): Builder = apply { this.visitorId = visitorId }
        fun build() = Configuration(collectDomain, site, offlineStorageMode, visitorId)
    }
}
