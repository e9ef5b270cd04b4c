/*
 * Wraps a Media3 ExoPlayer behind the IFtvMediaPlayer interface. The init block builds the
 * data-source chain, the player and a MediaSource for the given FtvMedia, and later calls to
 * prepare() load that source. Player callbacks flow through playerListener, which maps them to
 * IFtvMediaPlayer.Listener events and, on timeline changes, derives live status and a broadcast
 * start time from the HLS or DASH manifest. Audio, subtitle and video choices go through
 * buildTrackValidation and selectTrackOrDisable, which write overrides and renderer flags into the
 * shared DefaultTrackSelector. After release() the player, the source and the data-source factory
 * are null, so player-backed calls do nothing.
 */
package fr.telrobex.player.core.video.player.exo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.TextureView
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.StreamKey
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import androidx.media3.exoplayer.offline.FilteringManifestParser
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.session.MediaSession
import com.draribex.media3exoplayer.DraribexBaseDataSource
import com.draribex.media3exoplayer.adapters.DraribexBandwidthMeters
import com.draribex.media3exoplayer.adapters.DraribexMedia3ExoCore
import com.draribex.plugin.settings.DraribexConfig
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvMedia.FtvAudio
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.init.FtvMedia.Type
import fr.telrobex.player.core.video.SurfaceRenderer
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.core.video.player.IFtvMediaPlayer
import fr.telrobex.player.core.video.player.mediasession.MediaSessionManager
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.manager.UserPreferencesRepository
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.NetworkUtil
import fr.telrobex.player.util.QualityUtils
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.UserAgentUtils
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.player.util.extensions.isBehindLiveWindow
import fr.telrobex.player.util.extensions.isIndexOutOfBounds
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import kotlin.math.roundToLong

/**
 * The init block finishes configuring the given ExoPlayer.Builder and builds it. Construction can
 * throw when the media's content type is unsupported, and the player is released before that
 * exception leaves the constructor.
 */
@SuppressLint("UnsafeOptInUsageError")
class FtvExoPlayer(
    private val context: Context,
    private val attrs: FtvPlayerAttrs,
    private val ftvMedia: FtvMedia,
    exoPlayerBuilder: ExoPlayer.Builder,
    private val streamKeys: List<StreamKey>?,
    private val cache: Cache?,
    listener: IFtvMediaPlayer.Listener,
    private var trackSelector: DefaultTrackSelector,
    private val eventLogger: EventLogger,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val mediaSessionManager: MediaSessionManager,
    eventsManager: EventsManager
) : IFtvMediaPlayer {

    /**
     * Set once from the constructor parameter; only this class could reassign it.
     */
    var listener: IFtvMediaPlayer.Listener = listener
        private set

    /**
     * Recomputed on every timeline change. It is true while the HLS media playlist has no end tag
     * or the DASH manifest is dynamic, and false otherwise, including when there is no player or
     * no manifest. It also decides whether loadUserPrefs applies the saved speed.
     */
    override var isPlayingLiveManifest: Boolean = false

    /**
     * Broadcast start in seconds. setBroadcastTime sets it the first time a manifest yields a
     * value; after that it is refreshed from latestBroadcastStartTime only on a position
     * discontinuity, so it stays stable between seeks.
     */
    override var broadcastStartTime: Int? = null

    override val mediaSession: MediaSession? get() = mediaSessionManager.mediaSession
    override val isMediaSessionPlaying: Boolean get() = mediaSessionManager.isPlaying
    /**
     * Null after release(); every player-backed member reaches it through a safe call.
     */
    override var exoPlayer: ExoPlayer? = null
        private set

    /**
     * Assigned in both branches of the init block. Its transferListener is passed into the data
     * sources, so the meter measures the same transfers the player loads through.
     */
    val bandwidthMeter: BandwidthMeter
    private var draribexConfig: DraribexConfig? = null
    private var draribexExoCore: DraribexMedia3ExoCore? = null
    private var mediaDataSourceFactory: DataSource.Factory? = null

    /**
     * Remembers the previous suppression reason so the listener can tell when a transient
     * audio-focus loss has just ended.
     */
    private var lastPlaybackSuppressionReason = Player.PLAYBACK_SUPPRESSION_REASON_NONE
    /**
     * Built once in init and reused by each prepare(), including the live retry.
     */
    private var videoSource: MediaSource? = null
    /**
     * Newest start time read from the manifest; it is copied into broadcastStartTime on position
     * discontinuities.
     */
    private var latestBroadcastStartTime: Int? = null

    val period = Timeline.Period()

    /**
     * Forwards player callbacks to the listener, adding state mapping, track discovery, live
     * recovery and manifest-derived timing.
     */
    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onCues(cues: MutableList<Cue>) = listener.onCuesUpdated(cues).run { }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
            listener.onIsLoadingChanged(isLoading)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) = listener.onIsPlayingChanged(isPlaying).run { }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Stores the mapped state so the state property matches what the listener is told
            // next.
            state = getFTVPlayerState(playbackState)
            listener.onPlaybackStateChanged(state)
        }

        override fun onTracksChanged(tracksInfo: Tracks) {
            // Video tracks are reported on every tracks change whenever mapped track info exists.
            // Audio and subtitle tracks are reported only when accessibility is enabled.
            getTrackFormats(TrackType.VIDEO)?.let { listener.onVideoTracksDetected(it) }

            if (attrs.accessibilityEnabled) {
                val audioTracks = getTrackFormats(TrackType.AUDIO)
                val subtitleTracks = getTrackFormats(TrackType.SUBTITLE)

                // Saved preferences are applied before the detected audio and subtitle lists reach
                // the listener.
                if (listener.shouldLoadUserPrefs()) loadUserPrefs()
                listener.onAudioAndSubtitleTracksDetected(subtitleTracks, audioTracks)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // While the app is in the background, a request to start playing is turned back into a
            // pause. The resulting change to false then reaches the listener through the else
            // branch.
            when {
                (listener.isInBackground() && playWhenReady) -> setPlayWhenReady(false)
                else -> listener.onPlayWhenReadyChanged(playWhenReady, reason)
            }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            listener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio)
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            listener.onRenderedFirstFrame()
        }

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
            super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
            // When a transient audio-focus loss ends on a live stream that cannot be time-shifted,
            // playback jumps to the default position, which is the live edge, instead of resuming
            // behind it.
            if (lastPlaybackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS &&
                playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE &&
                ftvMedia.isLive() && !ftvMedia.isTimeshiftable()){
                    exoPlayer?.seekToDefaultPosition()
            }
            // Updated on every call, after the check, so the comparison always sees the previous
            // reason.
            lastPlaybackSuppressionReason = playbackSuppressionReason
        }

        override fun onPlayerError(error: PlaybackException) {
            // Live-window and index-out-of-bounds failures first trigger a relaunch. On success
            // retryPlaybackOnLiveException returns null and the error never reaches the listener;
            // on failure its wrapped exception replaces the original.
            var exception: Exception = error
            if (error is ExoPlaybackException){
                if (error.isBehindLiveWindow() || error.isIndexOutOfBounds()) {
                    exception = retryPlaybackOnLiveException() ?: return
                }
            }
            listener.onError(exception)
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            // Every discontinuity, not only a seek, publishes the latest broadcast start time.
            // Only seeks and seek adjustments notify the listener, with the new position in
            // milliseconds.
            broadcastStartTime = latestBroadcastStartTime
            if (reason == Player.DISCONTINUITY_REASON_SEEK || reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT) listener.onPositionDiscontinuity(newPosition.positionMs)
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // Reads the manifest of the current window. With no player, or with a manifest that is
            // neither HLS nor DASH, the stream counts as not live.
            val manifest = exoPlayer?.currentManifest
            if (exoPlayer != null && manifest != null) {
                if (manifest is HlsManifest) {
                    val hlsPlaylist = manifest.mediaPlaylist
                    // Converts microseconds to whole seconds by integer division before the cast
                    // to Int. For example, 3,600,500,000 µs gives 3,600 s.
                    val startTime = (hlsPlaylist.startTimeUs / 1000000).toInt()
                    val duration = (hlsPlaylist.durationUs / 1000000).toInt()
                    setBroadcastTime(startTime, duration)
                    isPlayingLiveManifest = !manifest.mediaPlaylist.hasEndTag
                }
                else if (manifest is DashManifest) {
                    val dashManifest = manifest
                    // Time shift buffer depth rounded to the nearest 10 seconds
                    val rounded = (dashManifest.timeShiftBufferDepthMs / 10000.0).roundToLong() * 10000
                    // The start is the publish time minus the rounded depth. For example, a depth
                    // of 7,195,000 ms becomes 719.5, rounds to 720 and gives 7,200,000 ms; a
                    // publish time of 1,000,000,000 ms then gives a start of 992,800,000 ms.
                    val startTimestamp = dashManifest.publishTimeMs - rounded
                    // Both values are converted from milliseconds to seconds; 992,800,000 ms is
                    // stored as 992,800.
                    setBroadcastTime((startTimestamp / 1000.0).toInt(), (dashManifest.durationMs / 1000).toInt())
                    isPlayingLiveManifest = dashManifest.dynamic
                } else {
                    isPlayingLiveManifest = false
                }
            } else {
                isPlayingLiveManifest = false
            }
        }
    }

    /**
     * Mirrors the last state passed to the listener. prepare() sets PREPARING, and playback-state
     * callbacks overwrite it.
     */
    override var state: IFtvMediaPlayer.State = IFtvMediaPlayer.State.IDLE

    init {
        // The Draribex data path is used only for an FtvVideo whose isP2PEnabled is true and whose
        // type is ID. Every other media loads through a DefaultHttpDataSource.
        if (ftvMedia is FtvVideo && ftvMedia.isP2PEnabled == true && ftvMedia.type == Type.ID) {
            // A non-null infoOeuvre of another type makes this cast throw. A null one leaves every
            // Draribex value null.
            val draribexData = (ftvMedia.infoOeuvre as InfoOeuvreVideo?)?.draribex
            // Optional values are set only when present, and checkUrls defaults to false.
            draribexConfig = DraribexConfig.Builder(draribexData?.draribexKey)
                .setVideoID(draribexData?.videoID)
                .setCollections(draribexData?.collection)
                .setCheckUrls(draribexData?.checkUrls ?: false)
                .apply {
                    draribexData?.analyticsVideoID?.let { setAnalyticsVideoID(it) }
                    draribexData?.p2pConfiguration?.let { setP2PConfiguration(it) }
                    draribexData?.ignoreTokenInUrls?.let { setIgnoreTokenInUrls(it) }
                }
                .build()

            // draribexConfig was assigned just above, so the !! cannot fail here.
            draribexExoCore = DraribexMedia3ExoCore(context, draribexConfig!!)
            // Draribex data sources become the base of the chain, and buildMediaDataSourceFactory
            // attaches the Draribex bandwidth meter's transfer listener to them.
            val draribexDataSourceFactory = DraribexBaseDataSource.Factory(draribexExoCore!!)
            bandwidthMeter = DraribexBandwidthMeters.Builder(context).build()
            mediaDataSourceFactory =
                buildMediaDataSourceFactory(bandwidthMeter.transferListener, draribexDataSourceFactory)
        } else {
            bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
            mediaDataSourceFactory = buildMediaDataSourceFactory(
                bandwidthMeter.transferListener, buildHttpDataSourceFactory(bandwidthMeter.transferListener)
            )
        }

        // The player manages audio focus only when DeviceUtil does not report a TV device.
        val handleAudioFocus = !DeviceUtil.isTVDevice(context)
        val audioAttributes = AudioAttributes
            .Builder()
            .setUsage(C.USAGE_MEDIA)
            .setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_SYSTEM)
            .build()

        // The same trackSelector instance goes into the player, so later parameter changes on it
        // reach this player.
        val player = exoPlayerBuilder
            .setBandwidthMeter(bandwidthMeter)
            .setUsePlatformDiagnostics(false)
            .setAudioAttributes(audioAttributes, handleAudioFocus)
            .setTrackSelector(trackSelector)
            .setLoadControl(DefaultLoadControl())
            .build()
        exoPlayer = player

        // The Draribex core is linked to the player before the media source is built. On the plain
        // HTTP path the core is null and nothing happens here.
        draribexExoCore?.setPlayer(player)
        // If buildMediaSource throws, for example on an unsupported content type, the player and
        // core are released before rethrowing. A null result (no URL) is stored, and prepare()
        // then skips loading.
        videoSource = try {
            buildMediaSource(ftvMedia)
        } catch (e: Exception) {
            player.release()
            draribexExoCore?.release()
            throw e
        }

        // Must follow the player assignment, because initMediaSession dereferences exoPlayer with
        // !!.
        initMediaSession()

        exoPlayer?.addListener(playerListener)
        exoPlayer?.addAnalyticsListener(eventLogger)

        NetworkUtil.enabledDefaultCookieManager()
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun buildHttpDataSourceFactory(bandwidthMeter: TransferListener?): HttpDataSource.Factory {
        // Cross-protocol redirects are allowed, so redirects between HTTP and HTTPS are followed.
        return DefaultHttpDataSource.Factory()
            .setUserAgent(UserAgentUtils.getUserAgent(context))
            .setTransferListener(bandwidthMeter)
            .setAllowCrossProtocolRedirects(true)
    }

    private fun buildMediaDataSourceFactory(
        bandwidthMeter: TransferListener?,
        baseDataSourceFactory: DataSource.Factory
    ): DataSource.Factory {
        // DefaultDataSource uses the given base factory for network URIs and handles local schemes
        // itself. The transfer listener is set on this wrapper as well as on the base.
        val dataSourceFactory = DefaultDataSource.Factory(context, baseDataSourceFactory)
        dataSourceFactory.setTransferListener(bandwidthMeter)
        // Without a cache the chain ends here. With one, reads are served from the cache when
        // possible and otherwise come from upstream.
        return if (cache == null) {
            dataSourceFactory
        } else {
            CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(dataSourceFactory)
                .setCacheWriteDataSinkFactory(null) // Disable writing.
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .setEventListener(null)
        }
    }

    private fun buildMediaSource(ftvMedia: FtvMedia): MediaSource? {
        // Returns null when the media has no URL; init stores that null, and prepare() then skips
        // setMediaSource.
        val url = ftvMedia.internalMedia?.url ?: return null
        val mediaItemBuilder = MediaItem.Builder()
            .setUri(url)
            .setMediaMetadata(createMediaMetadata(ftvMedia))

        // Widevine DRM is configured only when the DRM token is non-empty, DRM is active and the
        // license URL is non-empty. Otherwise the item carries no DRM configuration.
        val hasToken = (ftvMedia.infoOeuvre as? InfoOeuvreVideo)?.video?.token?.drm?.isNotEmpty() ?: false
        if (hasToken && (ftvMedia.infoOeuvre as? InfoOeuvreVideo)?.video?.drm?.active == true) {
            if ((ftvMedia.infoOeuvre as? InfoOeuvreVideo)?.video?.drm?.laUrl?.isNotEmpty() == true) {
                val drmCallback = MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)

                // Offline items use the stored license key set, and the !! requires licenseKey to
                // be non-null for them. Online items use the license URL and send the internal
                // token in an nv-authorizations header, or an empty value when there is no token.
                if (ftvMedia.internalMedia?.type == Type.OFFLINE) drmCallback.setKeySetId(ftvMedia.internalMedia?.licenseKey!!)
                else drmCallback.setLicenseUri((ftvMedia.infoOeuvre as? InfoOeuvreVideo)?.video?.drm?.laUrl).setLicenseRequestHeaders(
                        mapOf("nv-authorizations" to (ftvMedia.internalMedia?.token ?: ""))
                    )

                mediaItemBuilder.setDrmConfiguration(drmCallback.build())
            }
        }

        val mediaItem = mediaItemBuilder.build()

        // Null after release(), in which case no source is built.
        val mediaDataSourceFactory: DataSource.Factory = this.mediaDataSourceFactory ?: return null
        val loadErrorHandlingPolicy = FtvLoadErrorHandlingPolicy()
        // The content type is inferred from the URI. DASH, HLS and progressive media are
        // supported; any other type throws.
        return when (val type = Util.inferContentType(Uri.parse(url))) {
            // The manifest and the chunks load through the same data-source chain, and the parsed
            // manifest is filtered down to streamKeys.
            C.TYPE_DASH -> DashMediaSource.Factory(DefaultDashChunkSource.Factory(mediaDataSourceFactory), mediaDataSourceFactory)
                    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .setManifestParser(FilteringManifestParser(DashManifestParser(), streamKeys))
                    .createMediaSource(mediaItem)

            C.TYPE_HLS -> HlsMediaSource.Factory(mediaDataSourceFactory)
                    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .setPlaylistParserFactory(object : HlsPlaylistParserFactory {
                        override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> =
                            FilteringManifestParser(HlsPlaylistParser(), streamKeys)

                        override fun createPlaylistParser(multivariantPlaylist: HlsMultivariantPlaylist, previousMediaPlaylist: HlsMediaPlaylist?): ParsingLoadable.Parser<HlsPlaylist> =
                            FilteringManifestParser(HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist), streamKeys)
                    })
                    .createMediaSource(mediaItem)

            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .createMediaSource(mediaItem)

            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    /**
     * Always returns the renderer index, even when there is nothing to match, so
     * updateSubtitleRenderer can still act on it. With no requested format or no mapped groups the
     * candidate is null; otherwise ExoPlayerHelper searches the groups for a match.
     */
    private fun buildTrackValidation(type: TrackType, trackFormat: TrackFormat?): TrackValidationData {
        val rendererIndex = getRendererIndex(type)
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        val trackGroupArray = mappedTrackInfo?.getTrackGroups(rendererIndex)

        if (trackFormat == null || trackGroupArray == null) {
            return TrackValidationData(trackCandidate = null, trackGroupArray = null, rendererIndex = rendererIndex)
        }

        val trackCandidate = ExoPlayerHelper.findTrackCandidate(trackGroupArray, trackFormat, type)
        return TrackValidationData(
            trackCandidate = trackCandidate,
            trackGroupArray = trackGroupArray,
            rendererIndex = rendererIndex
        )
    }

    /**
     * Shared by the public track setters, setVideoQuality and the fallback in loadUserPrefs. It
     * validates the request against the currently mapped tracks, then writes an override or
     * disables.
     */
    private fun checkAndSelectTrack(type: TrackType, trackFormat: TrackFormat?): TrackFormat? {
        val trackValidationData = buildTrackValidation(type, trackFormat)
        return selectTrackOrDisable(type, trackFormat, trackValidationData)
    }

    /**
     * Removing the video overrides hands video selection back to the track selector's own choice.
     */
    private fun clearVideoTrackSelection() {
        trackSelector.setParameters(
            trackSelector.buildUponParameters().clearOverridesOfType(C.TRACK_TYPE_VIDEO).build()
        )
    }

    private fun createMediaMetadata(ftvMedia: FtvMedia): MediaMetadata {
        val metaDataBuilder = MediaMetadata.Builder()
        if (ftvMedia is FtvVideo) {
            var title = ftvMedia.infoOeuvre?.title
            var subtitle = ftvMedia.infoOeuvre?.additionalTitle
            val artwork = ftvMedia.infoOeuvre?.imageUrl
            // When only the additional title exists, it is promoted to the title. For example,
            // title "" and subtitle "Part 2" give display title "Part 2" and no subtitle.
            if ((title.isNullOrEmpty()) && subtitle?.isNotEmpty() == true) {
                title = subtitle
                subtitle = null
            }
            if (title?.isNotEmpty() == true) {
                metaDataBuilder.setDisplayTitle(title)
            }
            if (subtitle?.isNotEmpty() == true) {
                // The subtitle fills both the title and the subtitle fields.
                metaDataBuilder.setTitle(subtitle)
                metaDataBuilder.setSubtitle(subtitle)
            }
            // Artwork order is the infoOeuvre image, then castThumbnailUrl, then imageUrl, which
            // may leave the artwork null.
            if (!artwork.isNullOrEmpty()) {
                metaDataBuilder.setArtworkUri(Uri.parse(artwork))
            } else {
                if (ftvMedia.castThumbnailUrl.isNullOrEmpty()) {
                    metaDataBuilder.setArtworkUri(ftvMedia.imageUrl?.let { Uri.parse(it) })
                } else {
                    metaDataBuilder.setArtworkUri(ftvMedia.castThumbnailUrl?.let { Uri.parse(it) })
                }
            }
            // The duration is held in seconds, so 1,800 becomes 1,800,000 ms; a missing duration
            // gives 0.
            metaDataBuilder.setDurationMs((ftvMedia.internalMedia?.duration ?: 0) * 1000L)
        } else if (ftvMedia is FtvAudio) {
            // Audio uses the program title as subtitle and artist, and the track title as title
            // and display title.
            val displayInfo = ftvMedia.displayInfo
            metaDataBuilder.setSubtitle(displayInfo.programTitle)
            metaDataBuilder.setArtist(displayInfo.programTitle)
            metaDataBuilder.setTitle(displayInfo.trackTitle)
            metaDataBuilder.setDisplayTitle(displayInfo.trackTitle)
            metaDataBuilder.setArtworkUri(ftvMedia.infoOeuvre?.imageUrl?.let { Uri.parse(it) })
        }
        return metaDataBuilder.build()
    }

    /**
     * PREPARING is never produced here, because only prepare() sets it. STATE_IDLE and any unknown
     * value map to IDLE.
     */
    private fun getFTVPlayerState(exoplayerState: Int): IFtvMediaPlayer.State =
        when (exoplayerState) {
            Player.STATE_BUFFERING -> IFtvMediaPlayer.State.BUFFERING
            Player.STATE_READY -> IFtvMediaPlayer.State.READY
            Player.STATE_ENDED -> IFtvMediaPlayer.State.ENDED
            else -> IFtvMediaPlayer.State.IDLE
        }

    /**
     * Get the renderer index for the track type depending of the exoplayer instantiated
     */
    private fun getRendererIndex(type: TrackType): Int {
        // Check every renderer looking for the matching track type
        val rendererCount = exoPlayer?.rendererCount ?: 0
        // Returns the first renderer whose type matches. With no player or no match, the index
        // falls back to 0.
        for (index in 0 until rendererCount) {
            if (exoPlayer?.getRendererType(index) == type.exoPlayerKey) {
                return index
            }
        }

        return 0
    }

    /**
     * Returns null when no tracks are mapped yet; otherwise returns a possibly empty list.
     */
    private fun getTrackFormats(type: TrackType): ArrayList<TrackFormat>? {
        val rendererIndex = getRendererIndex(type)
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return null
        val trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex) ?: return null
        val formatList = ArrayList<TrackFormat>()

        for (groupIndex in 0..<trackGroupArray.length) {
            val trackGroup: TrackGroup = trackGroupArray[groupIndex]

            for (trackIndex in 0..<trackGroup.length) {
                val format: Format = trackGroup.getFormat(trackIndex)
                val isValidFormat = ExoPlayerHelper.checkFormatMimeType(type, format.sampleMimeType)
                // A track is listed only if its sample MIME type fits the requested type and the
                // renderer reports it as handled. A subtitle also needs a container MIME type, a
                // language or non-zero selection flags.
                if (isValidFormat && trackSelector.currentMappedTrackInfo?.getTrackSupport(rendererIndex, groupIndex, trackIndex) == C.FORMAT_HANDLED) {
                    val isValidSubtitle = format.containerMimeType != null || format.language != null || format.selectionFlags != 0
                    if (type != TrackType.SUBTITLE || isValidSubtitle) {
                        formatList.add(TrackFormat(format))
                    }
                }
            }
        }
        // Sorted by TrackFormat's own ordering.
        formatList.sort()
        return formatList
    }

    private fun initMediaSession() {
        // Needs a built player, which is why init calls this right after building it.
        mediaSessionManager.init(context, exoPlayer!!)
        // Both session callbacks forward their string to the same listener method.
        mediaSessionManager.listener = (object : MediaSessionManager.Listener {
            override fun onMediaMetadataChanged(mediaMetadata: String) {
                listener.onMediaSessionUpdated(mediaMetadata)
            }

            override fun onMediaSessionUpdated(info: String) {
                listener.onMediaSessionUpdated(info)
            }
        })
    }

    /**
     * Reads the saved audio and subtitle pair (first is audio, second is subtitle) and validates
     * each against the current tracks. It then applies speed and quality, and reports the outcome
     * in one onUserPrefsApplied call.
     */
    private fun loadUserPrefs() {
        val audioType = TrackType.AUDIO
        val subtitleType = TrackType.SUBTITLE

        val storedAudio = userPreferencesRepository.getTracks(context).first
        val audioTrackValidationData = buildTrackValidation(audioType, storedAudio)
        // A saved audio choice counts as applicable when none is saved or its validation does not
        // ask to disable.
        val canApplyStoredAudio = storedAudio == null || !audioTrackValidationData.shouldDisable()

        val storedSubtitle = userPreferencesRepository.getTracks(context).second
        val subtitleTrackValidationData = buildTrackValidation(subtitleType, storedSubtitle)
        // "-1" marks subtitles that were explicitly disabled
        val canApplyStoredSubtitle = storedSubtitle == null || !subtitleTrackValidationData.shouldDisable() || storedSubtitle.lang == "-1"

        val audio: TrackFormat?
        val subtitle: TrackFormat?
        if (canApplyStoredAudio && canApplyStoredSubtitle) {
            audio = selectTrackOrDisable(audioType, storedAudio, audioTrackValidationData)
            subtitle = selectTrackOrDisable(subtitleType, storedSubtitle, subtitleTrackValidationData)
        } else {
            audio = checkAndSelectTrack(audioType, null)
            subtitle = checkAndSelectTrack(subtitleType, if (canApplyStoredSubtitle) null else storedSubtitle)
        }

        var rate = 1f
        // The saved speed is applied only to non-live manifests. Live playback leaves the current
        // speed untouched and reports 1.
        if (!isPlayingLiveManifest) {
            rate = UserPrefsUtils.getSelectedSpeed(context) ?: 1f
            speed = rate
        }

        val quality = UserPrefsUtils.getSelectedVideoQualityOrNull(context)
        // A saved quality goes through setVideoQuality, which can reset the stored choice to
        // AUTOMATIC when no track fits.
        quality?.let { setVideoQuality(it) }

        listener.onUserPrefsApplied(audio, subtitle, rate, quality)
    }

    /**
     * Returns null when the relaunch was started, or a wrapped exception when it threw.
     * onPlayerError treats null as a reason to drop the error.
     */
    private fun retryPlaybackOnLiveException(): Exception? {
        var exception: Exception?
        try {
            Log.w(LOG_TAG, "BehindLiveWindowException intercept, try to relaunch player.")
            exoPlayer?.playWhenReady = true
            // prepare(-1) reuses videoSource and resets to the default position, which for live is
            // the live edge. Setting playWhenReady to true first makes playback resume once
            // prepared.
            prepare(-1)
            listener.onRetryLive()
            exception = null
        } catch (e: Exception) {
            Log.w(LOG_TAG, "Retry play live failed: ", e)
            exception = Exception("Fail to relaunch video player after BehindLiveWindowException", e)
        }
        return exception
    }

    private fun selectTrackFormat(trackGroupArray: TrackGroupArray, groupIndex: Int, trackIndex: Int) {
        // Selects one track of the group; setOverrideForType replaces any previous override for
        // that track type.
        val trackSelectionOverride = TrackSelectionOverride(trackGroupArray[groupIndex], trackIndex)
        trackSelector.setParameters(trackSelector.buildUponParameters().setOverrideForType(trackSelectionOverride).build())
    }

    private fun selectTrackOrDisable(
        type: TrackType,
        trackFormat: TrackFormat?,
        validationData: TrackValidationData
    ): TrackFormat? {
        val trackGroupArray = validationData.trackGroupArray

        // The !! assumes a candidate exists whenever shouldDisable() is false. When there is no
        // usable request, video overrides are cleared, while audio and subtitle overrides stay as
        // they were.
        if (trackFormat != null && trackGroupArray != null && !validationData.shouldDisable()) {
            val selection = validationData.trackCandidate!!
            selectTrackFormat(trackGroupArray, selection.groupIndex, selection.trackIndex)
        } else if (type == TrackType.VIDEO){
            clearVideoTrackSelection()
        }

        // For subtitles, the renderer is enabled or disabled to match shouldDisable(). A disabled
        // "-1" request is returned as is, so the caller keeps the disabled choice; any other
        // disabled request yields null.
        return if (type == TrackType.SUBTITLE) {
            updateSubtitleRenderer(validationData)
            when {
                validationData.shouldDisable() && trackFormat?.lang == "-1" -> trackFormat
                validationData.shouldDisable() -> null
                else -> validationData.toTrackFormat()
            }
        } else {
            validationData.toTrackFormat()
        }
    }

    /**
     * Takes the start and duration in seconds. A start of zero or below is replaced by now minus
     * the duration; for example, now 5,000 s and duration 600 give 4,400.
     */
    private fun setBroadcastTime(newBroadcastStartTime: Int, duration: Int) {
        val broadcastStartTime = if (newBroadcastStartTime <= 0) {
            val currentTimeInSeconds: Int = TimeUtil.toSeconds(System.currentTimeMillis())
            currentTimeInSeconds - duration
        } else {
            newBroadcastStartTime
        }
        latestBroadcastStartTime = broadcastStartTime
        // Only the first value is published directly; later values wait for a position
        // discontinuity.
        if (this.broadcastStartTime == null) this.broadcastStartTime = broadcastStartTime
    }

    private fun updateSubtitleRenderer(trackValidationData: TrackValidationData) {
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setRendererDisabled(trackValidationData.rendererIndex, trackValidationData.shouldDisable())
                .build()
        )
    }

    /**
     * Flips the disabled flag on the video renderer's index. When no video renderer is found, this
     * targets index 0.
     */
    override fun enableVideoRenderer(enable: Boolean) {
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setRendererDisabled(getRendererIndex(TrackType.VIDEO), enable.not())
                .build()
        )
    }

    /**
     * Returns 0 after release.
     */
    override val bufferPercentage: Int get() {
        return exoPlayer?.bufferedPercentage ?: 0
    }

    /**
     * Converted to seconds by TimeUtil; returns -1 after release.
     */
    override val currentPosition: Int get() {
        return exoPlayer?.currentPosition?.let { TimeUtil.toSeconds(it) } ?: -1
    }

    override val duration: Int get() {
        return exoPlayer?.duration?.let { TimeUtil.toSeconds(it) } ?: -1
    }

    /**
     * The getter reports 1 after release. The setter replaces the playback parameters with the
     * given speed and default pitch, and does nothing without a player.
     */
    override var speed: Float get() = exoPlayer?.playbackParameters?.speed ?: 1F
        set(speed) = exoPlayer?.run { playbackParameters = PlaybackParameters(speed) }.run{ }
    override val isPlaying: Boolean get() = exoPlayer?.isPlaying ?: false

    /**
     * Unmuting restores full volume, not any earlier level.
     */
    override fun mute(mute: Boolean) = exoPlayer?.run { volume = if (mute) 0F else 1F } ?: Unit

    fun onPause() {
        // Passes null after release.
        mediaSessionManager.onPause(exoPlayer?.isPlaying)
    }

    /**
     * startPosition is in seconds.
     */
    override fun prepare(startPosition: Int) {
        val exoPlayer = this.exoPlayer ?: return

        // The state is set and reported before loading, even when videoSource is null and nothing
        // gets loaded.
        state = IFtvMediaPlayer.State.PREPARING
        listener.onPlaybackStateChanged(state)

        // For example, prepare(90) seeks to 90,000 ms and then sets the source with resetPosition
        // false, keeping that position. prepare(-1) skips the seek and resets to the default
        // position. Other negative values neither seek nor reset.
        startPosition.takeIf { it >= 0 }?.let { exoPlayer.seekTo(it * 1000L) }
        videoSource?.let {
            exoPlayer.setMediaSource(it, startPosition == -1)
            exoPlayer.prepare()
        }
    }

    override fun release() {
        // Listeners are removed before release so no callbacks arrive during teardown. Nulling the
        // fields afterwards turns player-backed calls into no-ops, and prepare() cannot run again.
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.removeAnalyticsListener(eventLogger)
        exoPlayer?.release()
        exoPlayer = null

        videoSource = null
        mediaDataSourceFactory = null

        mediaSessionManager.release()

        draribexExoCore?.release()
        draribexExoCore = null
    }

    /**
     * Converts the position from seconds to milliseconds.
     */
    override fun seekTo(position: Int) = exoPlayer?.seekTo(position * 1000L) ?: Unit

    override fun setAudioTrack(trackFormat: TrackFormat?): TrackFormat? = checkAndSelectTrack(TrackType.AUDIO, trackFormat)

    override fun setPlayWhenReady(playWhenReady: Boolean) = exoPlayer?.run { this.playWhenReady = playWhenReady }.run { }

    override fun setSubtitleTrack(trackFormat: TrackFormat?): TrackFormat? = checkAndSelectTrack(TrackType.SUBTITLE, trackFormat)

    /**
     * A SurfaceView takes priority over a TextureView. A null renderer, or one with neither view,
     * clears the video surface.
     */
    override fun setSurface(surfaceRenderer: SurfaceRenderer?) {
        when {
            surfaceRenderer?.surfaceView != null -> exoPlayer?.setVideoSurfaceHolder(surfaceRenderer.surfaceView?.holder)
            surfaceRenderer?.textureView != null -> {
                surfaceRenderer.textureView?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {}
                    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
                    // On destruction the view is detached from the player and its texture is
                    // released.
                    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                        exoPlayer?.clearVideoTextureView(surfaceRenderer.textureView)
                        surface.release()
                        return true
                    }
                    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
                }
                exoPlayer?.setVideoTextureView(surfaceRenderer.textureView)
            }
            else -> exoPlayer?.setVideoSurface(null)
        }
    }

    /**
     * Picks a track for the requested quality from the currently listed video tracks, taking Wi-Fi
     * into account. When none fits, AUTOMATIC is saved, and the null request clears the video
     * overrides so selection returns to the track selector.
     */
    override fun setVideoQuality(quality: QualityUtils.Quality) {
        val availableTracks = getTrackFormats(TrackType.VIDEO)
        val isWifiConnected = NetworkUtil.isWifiConnected(context)
        val videoTrack = QualityUtils.getTrackForQuality(quality, availableTracks, isWifiConnected)

        if (videoTrack == null) {
            UserPrefsUtils.saveSelectedVideoQuality(context, QualityUtils.Quality.AUTOMATIC)
        }

        checkAndSelectTrack(TrackType.VIDEO, videoTrack)
    }

    override fun stop() = exoPlayer?.stop() ?: Unit

    companion object {
        private val LOG_TAG = FtvExoPlayer::class.java.simpleName
    }
}
