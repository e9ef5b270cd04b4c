// Stand-in for the AT Internet (XiTi) Tracker SDK (not served by Maven Central). It sends nothing:
// each hit the app builds (screens, gestures, publishers, campaigns) is kept in [Tracker.hits],
// with the tracker's parameters and within what the visitor's privacy mode lets through.
package com.atinternet.tracker

import android.content.Context

class Tracker(val context: Context, configuration: HashMap<String, Any>) {

    val configuration: MutableMap<String, Any> = HashMap(configuration)
    private val params = mutableMapOf<String, Pair<String, ParamOption?>>()
    private val campaigns = mutableListOf<String>()
    private val pendingScreens = mutableListOf<Screen>()
    private val _hits = mutableListOf<Map<String, String>>()

    /** The hits sent, oldest first. */
    val hits: List<Map<String, String>> get() = _hits

    var identifiedVisitor: String? = null
        internal set

    fun setConfig(key: String, value: Any, callback: SetConfigCallback?) {
        configuration[key] = value
        callback?.setConfigEnd()
    }

    fun setParam(key: String, value: String): Tracker = setParam(key, value, null)

    fun setParam(key: String, value: String, options: ParamOption?): Tracker {
        params[key] = value to options
        return this
    }

    fun Screens() = Screens(this)
    fun Gestures() = Gestures(this)
    fun Publishers() = Publishers(this)
    fun Campaigns() = Campaigns(this)
    fun IdentifiedVisitor() = IdentifiedVisitor(this)
    fun Offline() = com.atinternet.tracker.Offline()

    /** Sends the screens added since the last dispatch, with the campaigns added before them. */
    fun dispatch() {
        pendingScreens.toList().forEach { it.sendView() }
    }

    internal fun addPending(screen: Screen) {
        pendingScreens += screen
    }

    internal fun addCampaign(id: String) {
        campaigns += id
    }

    internal fun send(hit: Map<String, String>) {
        pendingScreens.removeAll { it.hit === hit }
        if (Privacy.visitorMode == Privacy.VisitorMode.OptOut) return
        val full = buildMap {
            params.forEach { (key, value) -> put(key, value.first) }
            // The identified visitor goes out as idclient here, whereas the SDK sends it in its
            // own parameter: an for a number, at for text.
            identifiedVisitor?.let { put("idclient", it) }
            if (campaigns.isNotEmpty()) put("xto", campaigns.joinToString(","))
            putAll(hit)
        }
        _hits += Privacy.filter(full)
        campaigns.clear()
        // A parameter set without options, or with ParamOption left at its default, stays for
        // every later hit here. The SDK sends a parameter with the next hit only, unless
        // setPersistent(true) was called.
        params.entries.removeAll { it.value.second?.isPersistent == false }
    }
}

interface SetConfigCallback {
    fun setConfigEnd()
}

class ParamOption {
    var isPersistent: Boolean = true
        private set

    fun setPersistent(persistent: Boolean): ParamOption = apply { isPersistent = persistent }
}

class CustomVar private constructor() {
    enum class CustomVarType { App, Screen }
}

/** Custom objects and variables gathered for one hit. */
open class HitPart internal constructor(internal val tracker: Tracker) {
    internal val hit = mutableMapOf<String, String>()

    inner class CustomObjectList {
        fun add(values: Map<String, Any?>) {
            values.forEach { (key, value) -> hit["stc/$key"] = value.toString() }
        }
    }

    inner class CustomVarList {
        fun add(index: Int, value: String, type: CustomVar.CustomVarType) {
            hit[(if (type == CustomVar.CustomVarType.App) "x" else "f") + index] = value
        }
    }

    fun CustomObjects() = CustomObjectList()
    fun CustomVars() = CustomVarList()

    internal fun send(type: String) {
        hit["type"] = type
        tracker.send(hit)
    }
}

class Screens internal constructor(private val tracker: Tracker) {
    fun add(name: String): Screen = Screen(tracker, name).also { tracker.addPending(it) }
}

class Screen internal constructor(tracker: Tracker, name: String) : HitPart(tracker) {
    init {
        hit["p"] = name
    }

    fun setLevel2(level2: Int): Screen = apply { hit["s2"] = level2.toString() }

    fun sendView() = send("screen")
}

class Gestures internal constructor(private val tracker: Tracker) {
    fun add(name: String): Gesture = Gesture(tracker, name)

    fun add(name: String, chapter1: String?, chapter2: String?): Gesture =
        Gesture(tracker, listOfNotNull(chapter1, chapter2, name).joinToString("::"))
}

class Gesture internal constructor(tracker: Tracker, name: String) : HitPart(tracker) {
    init {
        hit["p"] = name
    }

    var level2: Int = 0
        set(value) {
            field = value
            hit["s2"] = value.toString()
        }

    fun sendNavigation() = send("navigation")

    fun sendTouch() = send("touch")
}

class Publishers internal constructor(private val tracker: Tracker) {
    fun add(campaignId: String): Publisher = Publisher(tracker, campaignId)
}

class Publisher internal constructor(tracker: Tracker, campaignId: String) : HitPart(tracker) {
    private val fields = linkedMapOf<String, String?>("campaign" to campaignId)

    fun setCreation(value: String?): Publisher = apply { fields["creation"] = value }
    fun setVariant(value: String?): Publisher = apply { fields["variant"] = value }
    fun setFormat(value: String?): Publisher = apply { fields["format"] = value }
    fun setGeneralPlacement(value: String?): Publisher = apply { fields["generalPlacement"] = value }
    fun setDetailedPlacement(value: String?): Publisher = apply { fields["detailedPlacement"] = value }

    fun sendImpression() = sendPublisher("impression")

    fun sendTouch() = sendPublisher("touch")

    private fun sendPublisher(action: String) {
        hit["ati"] = fields.values.joinToString("-") { it.orEmpty() }
        send("publisher/$action")
    }
}

class Campaigns internal constructor(private val tracker: Tracker) {
    /** The campaign goes out with the next hit. */
    fun add(campaignId: String) = tracker.addCampaign(campaignId)
}

class IdentifiedVisitor internal constructor(private val tracker: Tracker) {
    fun set(id: String): Tracker = tracker.also { it.identifiedVisitor = id }

    fun unset(): Tracker = tracker.also { it.identifiedVisitor = null }
}

class Offline internal constructor() {
    /** No hit is kept offline here: each is taken at once into [Tracker.hits]. */
    fun dispatch() = Unit
}
