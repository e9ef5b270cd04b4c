/*
 * Turns an ad player's events into ad requests on top of the shared adapter flow and adds what
 * only ads have: ad breaks, quartiles, clicks, manifest errors and a viewability stopwatch. A
 * subclass overrides the open getters to describe the current ad and calls the fire methods from
 * the player's events. A break must be opened with fireAdBreakStart before fireAdBreakStop has any
 * effect, and closing a break also stops an ad that is still running.
 */
package com.npaw.analytics.video.ads

import com.npaw.analytics.video.BaseAdapter
import com.npaw.analytics.video.VideoChronos

/**
 * Watches an ad player and reports its ads (and ad breaks, quartiles, clicks, manifests) to its
 * video adapter.
 */
open class AdAdapter<T>(player: T?) : BaseAdapter<T>(player) {

    enum class AdPosition(val value: String) {
        PRE("pre"),
        MID("mid"),
        POST("post"),
        UNKNOWN("unknown")
    }

    enum class ManifestError(val value: String) {
        NO_RESPONSE("NO_RESPONSE"),
        EMPTY_RESPONSE("EMPTY"),
        WRONG_RESPONSE("WRONG")
    }

    /**
     * The ad event names; seek is null and the duration prefix is "ad".
     */
    override val eventNames = EventNames(
        start = "adStart",
        join = "adJoin",
        pause = "adPause",
        resume = "adResume",
        buffer = "adBufferUnderrun",
        seek = null,
        stop = "adStop",
        error = "adError",
        durationPrefix = "ad",
    )

    /**
     * Set by fireAdBreakStart and cleared by fireAdBreakStop, so a repeated start or an unmatched
     * stop sends nothing.
     */
    private var breakStarted = false

    /** How long the current ad has been shown. */
    class AdChronos {
        val adViewability = VideoChronos.Chrono()
    }

    val adChronos = AdChronos()

    open fun getPosition(): AdPosition? = AdPosition.UNKNOWN
    open fun getAdCreativeId(): String? = null
    open fun getAdProvider(): String? = null
    open fun getBreaksTime(): List<Int?>? = null
    open fun getGivenAds(): Int? = null
    open fun getGivenBreaks(): Int? = null

    override fun fireJoin(params: Map<String, String>?) {
        // The viewability stopwatch starts only on the first join of a started ad, so a repeated
        // join does not restart it.
        if (flags.isStarted.get() && !flags.isJoined.get()) adChronos.adViewability.start()
        super.fireJoin(params)
    }

    override fun fireStop(params: MutableMap<String, String>?) {
        super.fireStop(params)
        // Reset after super.fireStop, so anything that call reads from adViewability still sees
        // the ad's viewed time.
        adChronos.adViewability.reset()
    }

    @JvmOverloads
    open fun fireAdBreakStart(params: Map<String, String>? = null) {
        if (breakStarted) return
        breakStarted = true
        send("adBreakStart", params)
    }

    @JvmOverloads
    open fun fireAdBreakStop(params: Map<String, String>? = null) {
        if (!breakStarted) return
        // An ad still running when its break ends is stopped first, so adStop goes out before
        // adBreakStop.
        if (flags.isStarted.get()) fireStop()
        breakStarted = false
        send("adBreakStop", params)
    }

    open fun fireQuartile(quartile: Int?) {
        // Only quartiles 1 to 3 of a joined ad are sent; 0, 4 or null send nothing.
        if (!flags.isJoined.get() || quartile == null || quartile !in 1..3) return
        send("adQuartile", mapOf("quartile" to quartile.toString()))
    }

    @JvmOverloads
    open fun fireClick(url: String? = null) {
        send("adClick", url?.let { mapOf("adUrl" to it) })
    }

    open fun fireManifest(error: ManifestError, message: String?) {
        // A null message leaves errorMessage out: EMPTY_RESPONSE with no message sends only
        // errorType=EMPTY.
        send("adManifest", listOfNotNull("errorType" to error.value, message?.let { "errorMessage" to it }).toMap())
    }
}
