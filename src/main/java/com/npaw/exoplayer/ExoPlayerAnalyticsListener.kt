package com.npaw.exoplayer

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.npaw.analytics.utils.Log.getAnalytics
import com.npaw.shared.extensions.Log

/**
 * Collects codec, dropped-frame and bandwidth figures from ExoPlayer callbacks. reset() restores
 * the initial values between views.
 */
class ExoPlayerAnalyticsListener : AnalyticsListener {
    /**
     * Holds the total bytes accumulated of all the video content loaded
     */
    var totalBytesAccumulated: Long = 0
        private set

    /**
     * Holds the ExoPlayer's default calculated bitrate estimate
     */
    var bitrateEstimate: Long = 0
        private set

    /**
     * Holds the current video codec
     */
    var videoCodec: String? = null
        private set

    /**
     * Holds the current audio codec
     */
    var audioCodec: String? = null
        private set

    /**
     * Holds the dropped frames counter
     */
    var droppedFrames: Int = -1
        private set

    private var exoPlayerAdapter: CommonExoPlayerAdapter? = null

    override fun onAudioInputFormatChanged(eventTime: AnalyticsListener.EventTime,
                                           format: Format,
                                           decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        // Format.codecs can be null, which clears the stored codec.
        audioCodec = format.codecs
    }

    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime,
                                           format: Format,
                                           decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        videoCodec = format.codecs
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        // Bytes add up across callbacks, while the estimate keeps only the latest value. For
        // example, callbacks loading 1000 and then 500 bytes leave 1500.
        totalBytesAccumulated += totalBytesLoaded
        this.bitrateEstimate = bitrateEstimate
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        // The counter stays at -1 until the first report; reports are then added from 0.
        this.droppedFrames = maxOf(this.droppedFrames, 0) + droppedFrames
    }

    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
        // Once the view has joined, an audio track being enabled skips the buffer it would cause
        if (events.contains(AnalyticsListener.EVENT_AUDIO_ENABLED) && exoPlayerAdapter?.flagsState?.isJoined == true) {
            Log.getAnalytics().debug("onEvents: EVENT_AUDIO_ENABLED")
            exoPlayerAdapter?.skipBufferDueToAudio()
        }
    }

    /**
     * Register a ExoPlayerAdapter object to be used in this listener.
     *
     * @param exoPlayerAdapter The ExoplayerAdapter object to be registered
     */
    fun registerCommonExoplayerAdapter(exoPlayerAdapter: CommonExoPlayerAdapter) {
        // Without a registered adapter, onEvents never calls skipBufferDueToAudio.
        this.exoPlayerAdapter = exoPlayerAdapter
    }

    /**
     * Unregister the ExoPlayerAdapter object
     */
    fun unregisterCommonExoplayerAdapter() {
        this.exoPlayerAdapter = null
    }

    /**
     * Clear AnalyticsListener state
     */
    fun reset() {
        // These are the same starting values as the declarations, including -1 for droppedFrames.
        droppedFrames = -1
        totalBytesAccumulated = 0
        bitrateEstimate = 0
        videoCodec = null
        audioCodec = null
    }
}
