package com.npaw.analytics.video

/**
 * What the player and ad adapters share: the player they watch, their flags and stopwatches, the
 * getters the requests read, and the fire methods that turn player events into requests of their
 * video adapter.
 */
abstract class BaseAdapter<T>(player: T?) {

    /** The requests one kind of adapter sends for each player event. */
    protected class EventNames(
        val start: String,
        val join: String,
        val pause: String,
        val resume: String,
        val buffer: String,
        val seek: String?,
        val stop: String,
        val error: String,
        val durationPrefix: String,
    )

    protected abstract val eventNames: EventNames

    var player: T? = player

    var videoAdapter: VideoAdapter? = null
        internal set

    val flagsState = VideoFlags()
    val chronos = VideoChronos()

    /** Values the adapter itself knows (e.g. the rendition); pings send those that changed. */
    open val adapterEntities: Map<String, String>?
        get() = null

    open fun registerListeners() {}
    open fun unregisterListeners() {}

    open fun getPlayhead(): Double? = null
    open fun getDuration(): Double? = null
    open fun getBitrate(): Long? = null
    open fun getThroughput(): Long? = null
    open fun getFramesPerSecond(): Double? = null
    open fun getTitle(): String? = null
    open fun getResource(): String? = null
    open fun getIsLive(): Boolean? = null
    open fun getPlayerName(): String? = null
    open fun getPlayerVersion(): String? = null
    open fun getAdapterVersion(): String = VideoAdapter.VERSION

    @JvmOverloads
    open fun fireStart(params: Map<String, String>? = null) {
        if (flagsState.isStarted) return
        flagsState.isStarted = true
        chronos.join.start()
        send(eventNames.start, params)
    }

    @JvmOverloads
    open fun fireJoin(params: Map<String, String>? = null) {
        if (!flagsState.isStarted || flagsState.isJoined) return
        flagsState.isJoined = true
        send(eventNames.join, withDuration(params, "JoinDuration", chronos.join.stop()))
    }

    @JvmOverloads
    open fun firePause(params: Map<String, String>? = null) {
        if (!flagsState.isJoined || flagsState.isPaused) return
        flagsState.isPaused = true
        chronos.pause.start()
        send(eventNames.pause, params)
    }

    @JvmOverloads
    open fun fireResume(params: Map<String, String>? = null) {
        if (!flagsState.isPaused) return
        flagsState.isPaused = false
        send(eventNames.resume, withDuration(params, "PauseDuration", chronos.pause.stop()))
        chronos.pause.reset()
    }

    open fun fireBufferBegin() {
        if (!flagsState.isJoined || flagsState.isBuffering) return
        flagsState.isBuffering = true
        chronos.buffer.start()
    }

    @JvmOverloads
    open fun fireBufferEnd(params: Map<String, String>? = null) {
        if (!flagsState.isBuffering) return
        flagsState.isBuffering = false
        send(eventNames.buffer, withDuration(params, "BufferDuration", chronos.buffer.stop()))
        chronos.buffer.reset()
    }

    open fun fireSeekBegin() {
        if (!flagsState.isJoined || flagsState.isSeeking || eventNames.seek == null) return
        flagsState.isSeeking = true
        chronos.seek.start()
    }

    @JvmOverloads
    open fun fireSeekEnd(params: Map<String, String>? = null) {
        if (!flagsState.isSeeking) return
        flagsState.isSeeking = false
        send(eventNames.seek ?: return, withDuration(params, "SeekDuration", chronos.seek.stop()))
        chronos.seek.reset()
    }

    /**
     * Ends the playback: a pause still running is sent with the stop. Nothing is sent unless
     * started.
     */
    @JvmOverloads
    open fun fireStop(params: MutableMap<String, String>? = null) {
        if (!flagsState.isStarted) return
        val stopParams = params ?: mutableMapOf()
        if (flagsState.isPaused) stopParams.putIfAbsent(key("PauseDuration"), chronos.pause.stop().toString())
        flagsState.reset()
        chronos.reset()
        send(eventNames.stop, stopParams)
    }

    open fun fireError(code: String?, msg: String?, metadata: String?) {
        val params = mutableMapOf<String, String>()
        code?.let { params["errorCode"] = it }
        msg?.let { params["errorMsg"] = it }
        metadata?.let { params["errorMetadata"] = it }
        send(eventNames.error, params)
    }

    /**
     * An error that ends the playback: the error, then the stop.
     */
    @JvmOverloads
    open fun fireFatalError(code: String?, msg: String?, metadata: String?, exception: Exception? = null) {
        fireError(code, msg, metadata ?: exception?.toString())
        fireStop()
    }

    /** "JoinDuration" is "joinDuration" for the player, "adJoinDuration" for ads. */
    private fun key(name: String): String {
        val prefix = eventNames.durationPrefix
        return if (prefix.isEmpty()) name.replaceFirstChar { it.lowercase() } else prefix + name
    }

    private fun withDuration(params: Map<String, String>?, name: String, duration: Long): Map<String, String> =
        if (duration < 0) params.orEmpty() else params.orEmpty() + (key(name) to duration.toString())

    protected fun send(event: String, params: Map<String, String>?) {
        videoAdapter?.onAdapterEvent(this, event, params ?: emptyMap())
    }
}
