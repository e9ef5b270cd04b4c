package com.npaw.analytics.video

import java.util.concurrent.atomic.AtomicBoolean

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

    /** Where the playback stands; changed atomically by the fire methods. */
    class Flags {
        val isStarted = AtomicBoolean(false)
        val isJoined = AtomicBoolean(false)
        val isPaused = AtomicBoolean(false)
        val isBuffering = AtomicBoolean(false)
        val isSeeking = AtomicBoolean(false)

        internal fun reset() = listOf(isStarted, isJoined, isPaused, isBuffering, isSeeking).forEach { it.set(false) }
    }

    val flags = Flags()
    val chronos = VideoChronos()

    /** The flags as they are now. */
    val flagsState: VideoFlags
        get() = VideoFlags().apply {
            isStarted = flags.isStarted.get()
            isJoined = flags.isJoined.get()
            isPaused = flags.isPaused.get()
            isBuffering = flags.isBuffering.get()
            isSeeking = flags.isSeeking.get()
        }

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
        if (!flags.isStarted.compareAndSet(false, true)) return
        chronos.join.start()
        send(eventNames.start, params)
    }

    @JvmOverloads
    open fun fireJoin(params: Map<String, String>? = null) {
        if (!flags.isStarted.get() || !flags.isJoined.compareAndSet(false, true)) return
        send(eventNames.join, withDuration(params, "JoinDuration", chronos.join.stop()))
    }

    @JvmOverloads
    open fun firePause(params: Map<String, String>? = null) {
        if (!flags.isJoined.get() || !flags.isPaused.compareAndSet(false, true)) return
        chronos.pause.start()
        send(eventNames.pause, params)
    }

    @JvmOverloads
    open fun fireResume(params: Map<String, String>? = null) {
        if (!flags.isPaused.compareAndSet(true, false)) return
        send(eventNames.resume, withDuration(params, "PauseDuration", chronos.pause.stop()))
        chronos.pause.reset()
    }

    open fun fireBufferBegin() {
        if (!flags.isJoined.get() || !flags.isBuffering.compareAndSet(false, true)) return
        chronos.buffer.start()
    }

    @JvmOverloads
    open fun fireBufferEnd(params: Map<String, String>? = null) {
        if (!flags.isBuffering.compareAndSet(true, false)) return
        send(eventNames.buffer, withDuration(params, "BufferDuration", chronos.buffer.stop()))
        chronos.buffer.reset()
    }

    open fun fireSeekBegin() {
        if (!flags.isJoined.get() || eventNames.seek == null || !flags.isSeeking.compareAndSet(false, true)) return
        chronos.seek.start()
    }

    @JvmOverloads
    open fun fireSeekEnd(params: Map<String, String>? = null) {
        if (!flags.isSeeking.compareAndSet(true, false)) return
        send(eventNames.seek ?: return, withDuration(params, "SeekDuration", chronos.seek.stop()))
        chronos.seek.reset()
    }

    /**
     * Ends the playback: a pause still running is sent with the stop. Nothing is sent unless
     * started.
     */
    @JvmOverloads
    open fun fireStop(params: MutableMap<String, String>? = null) {
        if (!flags.isStarted.get()) return
        val stopParams = params ?: mutableMapOf()
        if (flags.isPaused.get()) stopParams.putIfAbsent(key("PauseDuration"), chronos.pause.stop().toString())
        flags.reset()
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
