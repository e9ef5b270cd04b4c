package com.npaw.analytics.video

/**
 * Where a view or a player stands: initialized (init sent), started, joined (first frame shown),
 * paused, buffering, seeking.
 */
class VideoFlags {
    private var initialized = false
    var isStarted = false
        internal set
    var isJoined = false
        internal set
    var isPaused = false
        internal set
    var isBuffering = false
        internal set
    var isSeeking = false
        internal set

    fun isInitialized(): Boolean = initialized

    internal fun setInitialized(value: Boolean) {
        initialized = value
    }

    internal fun reset() {
        initialized = false
        isStarted = false
        isJoined = false
        isPaused = false
        isBuffering = false
        isSeeking = false
    }
}
