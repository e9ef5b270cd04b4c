/*
 * Wraps a SimpleExoPlayer for one FtvVideo and reports its events to an IFtvVideoPlayer.Listener.
 * The constructor does all setup in a fixed order: choose the bandwidth meter and load control,
 * from the P2P manager when it applies; build the data source factories and track selector; build
 * the player; let the P2P client replace the media URL; build a DASH, SmoothStreaming, HLS or
 * progressive source with optional DRM; and on TV devices attach a media session. prepare() then
 * loads that source. Track lists and selections go through the DefaultTrackSelector's mapped track
 * info, and session commands pass through dispatchMediaSessionAction, which holds one pending
 * action while paused.
 */
package fr.telrobex.player.core.video.player.exo

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.TextureView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.offline.FilteringManifestParser
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.upstream.ParsingLoadable
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.lanvotro.vudrm.HttpKidSource
import com.lanvotro.vudrm.widevine.AssetConfiguration
import com.lanvotro.vudrm.widevine.OfflineAssetConfiguration
import com.lanvotro.vudrm.widevine.WidevineCallback
import com.lanvotro.vudrm.widevine.vudrm
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.broadcast.FtvPlayerBroadcaster
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.scheduler.Workflow
import fr.telrobex.player.core.video.SurfaceRenderer
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.core.video.player.IFtvVideoPlayer
import fr.telrobex.player.core.video.player.MediaSessionAction
import fr.telrobex.player.core.video.player.p2p.P2pManager
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.NetworkUtil
import fr.telrobex.player.util.QualityUtils
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.UserAgentUtils
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.player.util.logger.Log
import java.io.InvalidObjectException
import java.net.MalformedURLException
import java.net.URL

/**
 * Manage videos from the SDK
 */
internal class FtvExoPlayer2(
    private val context: Context,
    /** All player attributes */
    private val attrs: FtvPlayerAttrs,
    /** Metadata of video which will be played */
    private val ftvVideo: FtvVideo,
    /** Selected streams to load from a multi bitrate playlist */
    private val streamKeys: List<StreamKey>?,
    private val p2pManager: P2pManager?,
    /** Cache !! */
    private val cache: Cache?,
    val listener: IFtvVideoPlayer.Listener
) : IFtvVideoPlayer {

    /**
     * Set from ExoPlayer playback states in onPlaybackStateChanged, and directly to PREPARING by
     * prepare().
     */
    override var state: IFtvVideoPlayer.State = IFtvVideoPlayer.State.IDLE
    /**
     * Assigned once in init: the P2P manager's meter when P2P applies, otherwise a default meter.
     * Its transfer listener is passed to each cache data source factory built here.
     */
    val bandwidthMeter: BandwidthMeter
    /**
     * Shared by the DASH and SmoothStreaming chunk sources and by the HLS and progressive
     * factories; buildMediaSource builds no source while it is null.
     */
    private var mediaDataSourceFactory: DataSource.Factory? = null
    /**
     * Nulled by release(); getTrackFormats then returns null and selectTrack echoes its argument
     * back.
     */
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Non-null from construction until release(); calls on it elsewhere are null-safe, so after
     * release they do nothing.
     */
    private var simpleExoPlayer: SimpleExoPlayer? = null
    private var videoSource: MediaSource? = null
    /**
     * Reused by calculatePosition as the out-parameter of Timeline.getPeriod.
     */
    val period: Timeline.Period = Timeline.Period()
    private val eventLogger: EventLogger

    ////////////////////////////////////////
    // Media session
    ////////////////////////////////////////
    override var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    /**
     * At most one deferred action is held. A newer one replaces the older, and onResume dispatches
     * whatever is left.
     */
    private var mediaSessionAction: MediaSessionAction? = null
    /**
     * Set by onPause and cleared by onResume and releaseMediaSession. While it is true, actions
     * are stored instead of being sent to the listener.
     */
    private var mediaSessionPaused = false
    /**
     * Snapshot of the player's isPlaying taken in onPause, exposed through isMediaSessionPlaying.
     */
    private var mediaSessionPlaying = false

    /**
     * Recomputed on each timeline change. An HLS media playlist without an end tag, or a dynamic
     * DASH manifest, counts as live; any other manifest, including SmoothStreaming or none, counts
     * as not live.
     */
    override var isPlayingLiveManifest = false

    ///////////////////////////////
    // Listener
    ////////////////////////////////////////
    private val textOutput: TextOutput = TextOutput { cues -> listener.onCuesUpdated(cues) }

    private val videoListener: VideoListener = object : VideoListener {
        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            // The unapplied rotation is dropped; only the size and the pixel aspect ratio are
            // forwarded.
            listener.onVideoSizeChanged(width, height, pixelWidthHeightRatio)
        }
    }

    private val eventListener: Player.EventListener =
        object : Player.EventListener {
            override fun onTimelineChanged(
                timeline: Timeline,
                manifest: Any?,
                reason: Int
            ) {
                if (manifest is HlsManifest) {
                    isPlayingLiveManifest =
                        !manifest.mediaPlaylist.hasEndTag
                } else if (manifest is DashManifest) {
                    isPlayingLiveManifest = manifest.dynamic
                } else {
                    isPlayingLiveManifest = false
                }
            }

            /**
             * Called when tracks change on exoplayer
             * @param trackGroups Track group (unused)
             * @param trackSelections Track selections (unused)
             */
            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
                // Video tracks are always reported. Audio and subtitle lists are computed,
                // broadcast and sent to the listener only when accessibility is enabled in attrs,
                // and each list can be null before tracks are mapped.
                listener.onVideoTracksDetected(getTrackFormats(C.TRACK_TYPE_VIDEO))

                if (attrs.accessibilityEnabled) {
                    val audioTracks = getTrackFormats(C.TRACK_TYPE_AUDIO)
                    val subtitlesTracks = getTrackFormats(C.TRACK_TYPE_TEXT)
                    FtvPlayerBroadcaster.getInstance(context, attrs.playerUUID)
                        .sendSubtitlesTracksDetected(subtitlesTracks)
                    FtvPlayerBroadcaster.getInstance(context, attrs.playerUUID)
                        .sendAudioTracksDetected(audioTracks)
                    listener.onSubtitleDetected(subtitlesTracks)
                    listener.onAudioDetected(audioTracks)
                }
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                listener.onPlayWhenReadyChanged(playWhenReady, reason)
                // Only an audio focus loss that clears playWhenReady raises onAudioFocusLost;
                // every other change gets the generic callback alone.
                if (playWhenReady == false && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS) {
                    listener.onAudioFocusLost()
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // The field is updated before the listener runs, so a listener reading state sees
                // the new value.
                state = getFTVPlayerState(playbackState)
                listener.onPlaybackStateChanged(state)
            }

            override fun onPositionDiscontinuity(reason: Int) {
                // Only seeks and seek adjustments are reported; automatic period transitions and
                // other discontinuity reasons are ignored.
                if (reason == Player.DISCONTINUITY_REASON_SEEK || reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT) {
                    listener.onSeekDiscontinuity()
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                var newError: Exception? = error
                // Live window errors, and an index out of bounds wrapped in a loader failure,
                // trigger one re-prepare. If that succeeds, the error is swallowed; otherwise the
                // listener gets the wrapped retry failure instead of the original error.
                if (error.isBehindLiveWindow() || error.isIndexOutOfBounds()) {
                    newError = retryPlaybackOnLiveException()
                    if (newError == null) {
                        return
                    }
                }
                listener.onError(newError)
            }
        }

    ////////////////////////////////////////
    // Media Session Bridge
    ////////////////////////////////////////
    fun dispatchMediaSessionAction(action: MediaSessionAction) {
        // While paused the action is stored, replacing any earlier one. Example: PLAY and then
        // PAUSE arriving while paused leaves only PAUSE to be dispatched on resume.
        if (mediaSessionPaused) {
            mediaSessionAction = action
        } else {
            listener.onMediaSessionAction(action)
        }
    }

    /**
     * Exposes next and previous to the session. The active item id is just the current window
     * index, and skipping to a given queue item does nothing.
     */
    private val queueNavigator: MediaSessionConnector.QueueNavigator =
        object : MediaSessionConnector.QueueNavigator {
            private var activeQueueItemId = 0L
            override fun onTimelineChanged(player: Player) {
                activeQueueItemId = player.currentWindowIndex.toLong()
            }

            override fun onCurrentWindowIndexChanged(player: Player) {
                activeQueueItemId = player.currentWindowIndex.toLong()
            }

            override fun getActiveQueueItemId(player: Player): Long {
                return activeQueueItemId
            }

            override fun onSkipToPrevious(player: Player, controlDispatcher: ControlDispatcher) {
                // With the dispatcher installed in init, this becomes MediaSessionAction.PREVIOUS
                // for the listener rather than a move of the player; next works the same way.
                controlDispatcher.dispatchPrevious(player)
            }

            override fun onSkipToQueueItem(player: Player, controlDispatcher: ControlDispatcher, id: Long) {}

            override fun onSkipToNext(player: Player, controlDispatcher: ControlDispatcher) {
                controlDispatcher.dispatchNext(player)
            }

            // Only these two queue actions are advertised to session controllers.
            override fun getSupportedQueueNavigatorActions(player: Player): Long {
                return PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            }

            // Returning false leaves custom commands unhandled by this navigator.
            override fun onCommand(player: Player, controlDispatcher: ControlDispatcher, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
                return false
            }
        }
    /**
     * Enabling captions picks the first text track in sorted order; disabling sends null. The
     * choice goes to the listener and the broadcaster, but the track selector itself is not
     * changed here.
     */
    private val captionCallback: MediaSessionConnector.CaptionCallback =
        object : MediaSessionConnector.CaptionCallback {
            override fun onSetCaptioningEnabled(player: Player, enabled: Boolean) {
                val textTracks = getTrackFormats(C.TRACK_TYPE_TEXT)
                val subtitleTrack: TrackFormat? = if (enabled && textTracks != null
                ) textTracks[0]
                else null
                listener.onSubtitleSelected(subtitleTrack)
                FtvPlayerBroadcaster.getInstance(context, attrs.playerUUID)
                    .sendSubtitlesTrackSelected(
                        subtitleTrack
                    )
            }

            // True only when at least one handled, described text track exists, per the filters in
            // getTrackFormats.
            override fun hasCaptions(player: Player): Boolean {
                val sources = getTrackFormats(C.TRACK_TYPE_TEXT)
                return sources != null && !sources.isEmpty()
            }

            override fun onCommand(player: Player, controlDispatcher: ControlDispatcher, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
                return false
            }
        }

    /**
     * Turns session transport commands into MediaSessionAction callbacks instead of driving the
     * player: play, pause, seek, stop, next and previous go through handleAction. Repeat and
     * shuffle are refused, and rewind and fast forward keep the default player behaviour.
     */
    private val controlDispatcher: ControlDispatcher = object : DefaultControlDispatcher() {
            /** Disables setting repeat modes. */
            override fun dispatchSetRepeatMode(player: Player, repeatMode: Int): Boolean {
                return false
            }

            /** Disables setting shuffle.  */
            override fun dispatchSetShuffleModeEnabled(player: Player, shuffleModeEnabled: Boolean): Boolean {
                return false
            }

            /** Implements play and pause behaviour.  */
            override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
                // A single playWhenReady flag is split into two actions: true gives PLAY, false
                // gives PAUSE.
                return handleAction(if (playWhenReady) MediaSessionAction.PLAY else MediaSessionAction.PAUSE)
            }

            /** Implements seek behaviour.  */
            override fun dispatchSeekTo(player: Player, windowIndex: Int, positionMs: Long): Boolean {
                // positionMs is converted with TimeUtil.toSeconds, and the window index is
                // ignored.
                return handleAction(MediaSessionAction.SEEK(TimeUtil.toSeconds(positionMs)))
            }

            override fun dispatchStop(player: Player, reset: Boolean): Boolean {
                return handleAction(MediaSessionAction.STOP)
            }

            override fun dispatchNext(player: Player): Boolean {
                return handleAction(MediaSessionAction.NEXT)
            }

            override fun dispatchPrevious(player: Player): Boolean {
                return handleAction(MediaSessionAction.PREVIOUS)
            }

            override fun dispatchRewind(player: Player): Boolean {
                val session = mediaSession
                // Refused while a session exists but is inactive, as after onStop; with no session
                // at all, the default behaviour applies.
                return if (session != null && !session.isActive) {
                    false
                } else super.dispatchRewind(player)
            }

            override fun dispatchFastForward(player: Player): Boolean {
                val session = mediaSession
                return if (session != null && !session.isActive) {
                    false
                } else super.dispatchFastForward(player)
            }

            // Returns false without dispatching when the session is inactive. Otherwise it
            // dispatches, possibly deferring while paused, and reports true either way.
            private fun handleAction(action: MediaSessionAction): Boolean {
                val session = mediaSession
                return if (session != null && !session.isActive) {
                    false
                } else {
                    dispatchMediaSessionAction(action)
                    true
                }
            }
        }

    /**
     * Forwards each metadata or playback state change of the session to the listener as a readable
     * string.
     */
    private val callbackMediaController: MediaControllerCompat.Callback =
        object : MediaControllerCompat.Callback() {
            override fun onMetadataChanged(mediaMetadata: MediaMetadataCompat?) {
                super.onMetadataChanged(mediaMetadata)
                mediaMetadata?.bundle?.let {
                    // Formats the bundle as {key1=value1, key2=value2}; a null key set produces no
                    // callback.
                    val logString = it.keySet()?.joinToString(", ", "{", "}") { key ->
                        key + "=" + it[key]
                    }
                    logString?.let { s -> listener.onMediaSessionUpdated(s) }
                }
            }

            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                super.onPlaybackStateChanged(state)
                state?.let {
                    listener.onMediaSessionUpdated(it.toString())
                }
            }
        }

    init {
        Log.v(
            LOG_TAG,
            "Constructor - url: " + ftvVideo.media?.url
        )

        // The meter and load control come from the P2P manager only when it exists and accepts
        // this video; they are then the same objects the P2P client drives once started below.
        val customLoadControl = if (isP2pAvailable) {
            bandwidthMeter = p2pManager!!.customBandwidthMeter
            p2pManager.customLoadControl
        } else {
            bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
            DefaultLoadControl()
        }
        // Main factory: reads go through the cache when one is given, otherwise straight to HTTP,
        // with the meter's transfer listener attached.
        mediaDataSourceFactory = buildCacheDataSourceFactory(
            bandwidthMeter.transferListener,
            buildHttpDataSourceFactory(bandwidthMeter.transferListener)
        )

        val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        // Adaptive selection is the default; overrides set by selectTrack pin a single track until
        // they are cleared.
        trackSelector = DefaultTrackSelector(context, adaptiveTrackSelectionFactory)

        // The player handles audio focus itself only on non-TV devices.
        val isNotTv = !DeviceUtil.isTVDevice(context)
        simpleExoPlayer = SimpleExoPlayer.Builder(context)
            .setBandwidthMeter(bandwidthMeter)
            .setAudioAttributes(AudioAttributes.DEFAULT, isNotTv)
            .setTrackSelector(trackSelector as DefaultTrackSelector)
            .setLoadControl(customLoadControl)
            .build()
        // The P2P client needs the built player. It replaces the URL on ftvVideo.media, and does
        // so before the source below is built from that URL, so ftvVideo itself is changed.
        if (isP2pAvailable) {
            p2pManager!!.initP2pClient(ftvVideo, simpleExoPlayer!!)
            ftvVideo.media?.url = p2pManager.newManifestUrl
        }

        val uri = Uri.parse(ftvVideo.media?.url)
        // Building the source can throw, for DRM setup or an unsupported type. The player and the
        // P2P client are released before rethrowing, so a failed constructor leaves neither
        // running.
        videoSource = try {
            buildMediaSource(uri)
        } catch (e: Exception) {
            simpleExoPlayer?.release()
            p2pManager?.closeP2pClient()
            throw e
        }
        eventLogger = EventLogger(trackSelector!!)
        // The media session exists only on TV devices; elsewhere mediaSession stays null, and the
        // dispatcher guards treat a missing session as allowed.
        if (DeviceUtil.isTVDevice(context)) {
            val packageName = context.packageName
            mediaSession = MediaSessionCompat(context, packageName)
            mediaSession?.isActive = true
            mediaSession?.controller?.registerCallback(callbackMediaController)
            mediaSessionConnector = mediaSession?.let { MediaSessionConnector(it) }
            mediaSessionConnector?.setControlDispatcher(controlDispatcher)
            mediaSessionConnector?.setCaptionCallback(captionCallback)
            mediaSessionConnector?.setPlayer(simpleExoPlayer)
            // When only the additional title is present, it becomes the display title with no
            // subtitle. Otherwise title is the display title and additionalTitle is both title and
            // display subtitle. Duration is multiplied by 1000, so 120 becomes 120000, and 0 is
            // used when unknown.
            mediaSessionConnector?.setMediaMetadataProvider {
                val builder = MediaMetadataCompat.Builder()

                ftvVideo.infoOeuvre?.let { infoOeuvre ->
                    var title: String? = infoOeuvre.title
                    var subtitle: String? = infoOeuvre.additionalTitle
                    if (title.isNullOrEmpty() && !subtitle.isNullOrEmpty()) {
                        title = subtitle
                        subtitle = null
                    }

                    if (!title.isNullOrEmpty()) {
                        builder.putString(
                            MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                            title
                        )
                    }

                    if (!subtitle.isNullOrEmpty()) {
                        builder.putString(
                            MediaMetadataCompat.METADATA_KEY_TITLE,
                            subtitle
                        )
                        builder.putString(
                            MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                            subtitle
                        )
                    }

                    builder.putString(
                        MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                        infoOeuvre.image
                    )

                    builder.putLong(
                        MediaMetadataCompat.METADATA_KEY_DURATION,
                        ftvVideo.media?.duration?.times(1000) ?: 0
                    )
                }

                builder.build()
            }
            mediaSessionConnector?.setQueueNavigator(queueNavigator)
        }
        simpleExoPlayer?.addVideoListener(videoListener)
        simpleExoPlayer?.addListener(eventListener)
        simpleExoPlayer?.addAnalyticsListener(eventLogger)
        simpleExoPlayer?.addTextOutput(textOutput)

        NetworkUtil.enabledDefaultCookieManager()
    }

    ////////////////////////////////////////
    // Getter / Setter
    ////////////////////////////////////////
    override fun getExoPlayer(): ExoPlayer? {
        return simpleExoPlayer
    }

    /**
     * Get duration video in seconds, 0 if there is no player
     */
    override fun getDuration(): Int {
        // ExoPlayer's millisecond duration is converted with TimeUtil.toSeconds.
        return simpleExoPlayer?.duration?.let { TimeUtil.toSeconds(it) } ?: 0
    }

    /**
     * Get current position video in seconds
     */
    override fun getCurrentPosition(): Int {
        return calculatePosition()
    }

    /**
     * Get the position of buffer video in percent (0, 100)
     */
    override fun getBufferPercentage(): Int {
        return simpleExoPlayer?.bufferedPercentage ?: 0
    }

    override fun isPlaying(): Boolean {
        // Playing means ready with playWhenReady set; buffering with playWhenReady set counts as
        // not playing.
        return simpleExoPlayer != null && simpleExoPlayer!!.getPlaybackState() == Player.STATE_READY && simpleExoPlayer!!.getPlayWhenReady()
    }

    override fun isMediaSessionPlaying(): Boolean {
        return mediaSessionPlaying
    }

    override fun setSurface(surfaceRenderer: SurfaceRenderer?) {
        // A SurfaceView wins over a TextureView. With neither, or with a null renderer, the video
        // surface is cleared.
        if (surfaceRenderer?.surfaceView != null) {
            simpleExoPlayer?.setVideoSurfaceHolder(surfaceRenderer.surfaceView?.holder)
        } else if (surfaceRenderer?.textureView != null) {
            surfaceRenderer.textureView?.setSurfaceTextureListener(object :
                TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surfaceTexture: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                }

                override fun onSurfaceTextureSizeChanged(
                    surfaceTexture: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                }

                // On destruction, the player is detached from the view and the texture is released
                // here.
                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                    simpleExoPlayer?.clearVideoTextureView(surfaceRenderer.textureView)
                    surfaceTexture.release()
                    return true
                }

                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
            })
            simpleExoPlayer?.setVideoTextureView(surfaceRenderer.textureView)
        } else {
            simpleExoPlayer?.setVideoSurface(null)
        }
    }

    ////////////////////////////////////////
    // Action
    ////////////////////////////////////////
    override fun prepare(position: Int) {
        // Position is in seconds. A non-negative value seeks first, so 42 becomes 42000 ms, while
        // -1 makes setMediaSource reset to the source's default position. Any other negative value
        // neither seeks nor resets.
        simpleExoPlayer?.let { player ->
            state = IFtvVideoPlayer.State.PREPARING
            listener.onPlaybackStateChanged(state)
            if (position >= 0) {
                player.seekTo(position * 1000L)
            }
            videoSource?.let {
                player.setMediaSource(
                    it,
                    position == -1
                )
                // Nothing is loaded when no source was built, for example when there is no data
                // source factory.
                player.prepare()
            }
        }
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        simpleExoPlayer?.playWhenReady = playWhenReady
    }

    override fun seekTo(position: Int) {
        // Position is in seconds, converted to ms.
        simpleExoPlayer?.seekTo(position * 1000L)
    }

    override fun stop() {
        simpleExoPlayer?.stop()
    }

    override fun setSpeed(speed: Float) {
        // Only the speed is given; PlaybackParameters(speed) leaves the pitch at its default.
        simpleExoPlayer?.playbackParameters = PlaybackParameters(speed)
    }

    override fun mute(isMuted: Boolean) {
        simpleExoPlayer?.volume = if (isMuted) 0F else 1F
    }

    /**
     * Remembers whether the player was playing; media session actions are kept until onResume()
     */
    override fun onPause() {
        mediaSessionPaused = true
        // Recorded as false when the player is already released.
        mediaSessionPlaying = simpleExoPlayer?.isPlaying ?: false
    }

    /**
     * Reactivates the media session and dispatches the pending action, if any
     * @return true if a pending action was dispatched
     */
    override fun onResume(): Boolean {
        // The session is reactivated first, so the dispatcher guards accept commands again after
        // onStop.
        mediaSession?.isActive = true
        mediaSessionPaused = false
        // paused is already false here, so the pending action goes straight to the listener and is
        // then cleared.
        mediaSessionAction?.let {
            dispatchMediaSessionAction(it)
            mediaSessionAction = null
            return true
        } ?: return false
    }

    override fun onStop() {
        // An inactive session makes handleAction, rewind and fast forward return false until
        // onResume.
        mediaSession?.isActive = false
    }

    /**
     * Releases the player, the media session and the P2P client
     */
    override fun release() {
        // Listeners are removed before release, so no further callback from this player reaches
        // them.
        simpleExoPlayer?.let {
            it.removeTextOutput(textOutput)
            it.removeVideoListener(videoListener)
            it.removeListener(eventListener)
            it.removeAnalyticsListener(eventLogger)
            it.release()
        }
        simpleExoPlayer = null
        videoSource = null
        mediaDataSourceFactory = null
        trackSelector = null
        // The media session and the P2P client are released even when the player was already null.
        releaseMediaSession()
        p2pManager?.closeP2pClient()
    }

    private fun releaseMediaSession() {
        // Detaches the player from the connector before the session is released. Resetting the
        // flags drops any action deferred before release.
        mediaSessionConnector?.setPlayer(null)
        mediaSessionConnector = null
        mediaSession?.controller?.unregisterCallback(callbackMediaController)
        mediaSession?.release()
        mediaSession = null
        mediaSessionPaused = false
        mediaSessionAction = null
        mediaSessionPlaying = false
    }

    /**
     * Select subtitle to enable, or disable subtitles (by setting track to null).
     * @param track Subtitle to select
     * @return Enabled subtitle (excepted if track requested is null), null otherwise
     */
    override fun setSubtitleTrack(track: TrackFormat?): TrackFormat? {
        return selectTrack(C.TRACK_TYPE_TEXT, track)
    }

    /**
     * Select audio to enable
     * @param track Audio to select
     * @return Enabled audio (excepted if track requested is null), null otherwise
     */
    override fun setAudioTrack(track: TrackFormat?): TrackFormat? {
        return selectTrack(C.TRACK_TYPE_AUDIO, track)
    }

    /**
     * Set the quality displayed
     * @param quality Quality of video
     */
    override fun setVideoQuality(quality: QualityUtils.Quality) {
        // The quality is mapped to one video track from the list and the Wi-Fi state. When none
        // matches, AUTOMATIC is saved as the user preference, and selectTrack with null clears the
        // video overrides so adaptive selection resumes.
        val tracks: List<TrackFormat>? = getTrackFormats(C.TRACK_TYPE_VIDEO)
        val bitrateTrack: TrackFormat? = QualityUtils.getTrackForQuality(
            quality,
            tracks,
            NetworkUtil.isWifiConnected(context)
        )
        if (bitrateTrack == null) {
            // Only the saved preference changes here; the selection itself is handled by the call
            // below.
            UserPrefsUtils.saveSelectedVideoQuality(context, QualityUtils.Quality.AUTOMATIC)
        }
        selectTrack(C.TRACK_TYPE_VIDEO, bitrateTrack)
    }

    /**
     * Select existing track for renderer
     * @param rendererType Renderer type, can be C.TRACK_TYPE_TEXT, C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_VIDEO
     * @param trackFormat Track to select
     * @return Enabled TrackFormat
     */
    private fun selectTrack(rendererType: Int, trackFormat: TrackFormat?): TrackFormat? {
        // Before a selector exists, or after release, the requested track is echoed back and
        // nothing is selected.
        if (trackSelector == null) {
            return trackFormat
        }
        // getRendererIndex falls back to 0 when no renderer has this type, so the lookup then
        // targets renderer 0.
        val rendererIndex = getRendererIndex(rendererType)
        val trackMapping = trackSelector!!.currentMappedTrackInfo
        // With no mapped track info, such as before preparation, nothing is changed and null is
        // returned.
        val trackGroups = trackMapping?.getTrackGroups(rendererIndex) ?: return null
        var newGroup = -1
        var newTrackIndex = -1
        var trackToReturn: Format? = null
        if (trackFormat != null) {
            for (groupIndex in 0 until trackGroups.length) {
                val trackGroup = trackGroups.get(groupIndex)
                for (trackIndex in 0 until trackGroup.length) {
                    val format = trackGroup.getFormat(trackIndex)
                    // Video tracks match on height and bitrate, other tracks on language, plus a
                    // sample MIME type of the renderer's kind. The break leaves only the inner
                    // loop, so within a group the first match is kept, but a match in a later
                    // group replaces it: the last matching group wins.
                    val sameTrack = if (rendererType == C.TRACK_TYPE_VIDEO) {
                        trackFormat.height == format.height && trackFormat.bitrate == format.bitrate
                    } else {
                        trackFormat.lang == format.language
                    }
                    if (sameTrack && checkFormatMimeType(rendererType, format.sampleMimeType)) {
                        newGroup = groupIndex
                        newTrackIndex = trackIndex
                        trackToReturn = format
                        break
                    }
                }
            }
        }

        // An override is applied only when the request matched a track. A request with no match
        // leaves the selector untouched, except for the text renderer below.
        val overrideDemanded = trackFormat != null && newGroup != -1 && newTrackIndex != -1
        if (overrideDemanded) {
            val selectionOverride =
                DefaultTrackSelector.SelectionOverride(newGroup, newTrackIndex)
            trackSelector?.buildUponParameters()
                    ?.setSelectionOverride(rendererIndex, trackGroups, selectionOverride)
                    ?.let {
                        trackSelector?.setParameters(it.build())
                    }
        }

        // The subtitle renderer is enabled exactly when a match was overridden. Example:
        // requesting "fr" when only "en" exists disables the text renderer and returns null.
        if (rendererType == C.TRACK_TYPE_TEXT) {
            // no explicit subtitle request : disable subs by default
            trackSelector?.buildUponParameters()
                    ?.setRendererDisabled(rendererIndex, !overrideDemanded)
                    ?.let {
                        trackSelector?.setParameters(it.build())
                    }
        } else if (trackFormat == null && rendererType == C.TRACK_TYPE_VIDEO) {
            // no explicit video request : clear all video overrides user (auto)
            trackSelector?.buildUponParameters()
                    ?.clearSelectionOverride(rendererIndex, trackGroups)
                    ?.let {
                        trackSelector?.setParameters(it.build())
                    }
        }
        // The returned track is the matched format, so an audio request with no match returns null
        // even though no selection changed.
        return trackToReturn?.let {
            TrackFormat(it)
        }
    }

    /**
     * Get track list for renderer
     * @param rendererType Renderer type, can be C.TRACK_TYPE_TEXT, C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_VIDEO
     * @return This renderer track list
     */
    private fun getTrackFormats(rendererType: Int): ArrayList<TrackFormat>? {
        // Keeps only tracks whose sample MIME type belongs to this renderer type and that the
        // device reports as handled. Text tracks also need a container MIME type, a language or
        // selection flags, or they are skipped. Returns null when nothing is mapped yet.
        val rendererIndex = getRendererIndex(rendererType)
        val trackMapping = trackSelector?.currentMappedTrackInfo
        val trackGroups = trackMapping?.getTrackGroups(rendererIndex) ?: return null
        val trackFormats = ArrayList<TrackFormat>()
        for (groupIndex in 0 until trackGroups.length) {
            val trackGroup = trackGroups.get(groupIndex)
            for (trackIndex in 0 until trackGroup.length) {
                val frame = trackGroup.getFormat(trackIndex)
                if (checkFormatMimeType(rendererType, frame.sampleMimeType)
                        && trackSelector?.currentMappedTrackInfo?.getTrackSupport(rendererIndex, groupIndex, trackIndex) == C.FORMAT_HANDLED) {
                    if (rendererType != C.TRACK_TYPE_TEXT
                        || frame.containerMimeType != null
                        || frame.language != null
                        || frame.selectionFlags != 0) {
                        trackFormats.add(TrackFormat(frame))
                    }
                }
            }
        }
        // Sorted by TrackFormat's natural order, so the caption callback's index 0 is the first in
        // that order.
        trackFormats.sort()
        return trackFormats
    }

    /**
     * Check mimeType for renderer
     * @param rendererType Renderer type, can be C.TRACK_TYPE_TEXT, C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_VIDEO
     * @param sampleMimeType MimeType to compare
     * @return Does mimeTypes match
     */
    private fun checkFormatMimeType(rendererType: Int, sampleMimeType: String?): Boolean {
        // MimeTypes.getTrackType maps, for example, video/avc to TRACK_TYPE_VIDEO; a null or
        // unknown type gives TRACK_TYPE_UNKNOWN and never matches.
        return rendererType == MimeTypes.getTrackType(sampleMimeType)
    }

    ////////////////////////////////////////
    // Methods
    ////////////////////////////////////////
    /**
     * From MediaItem constructed, initialize the DRM service and the dataSource which allow us to request the player
     * From DataSourceFactory, HttpDataSourceFactory, we can choose the correct mediaSource
     * @param uri - uri generated from the access to the video
     */
    private fun buildMediaSource(uri: Uri): MediaSource? {
        val mediaItem: MediaItem = MediaItem.Builder().setUri(uri).build()
        // Stays DRM_UNSUPPORTED unless the media uses the token workflow, so other streams get no
        // DRM session.
        var drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED

        val media = ftvVideo.media
        if (media?.workflow == Workflow.WORKFLOW_TOKEN_LANVOTRO.value) {
            try {
                // Opens a MediaDrm for the scheme and releases it at once; on a device without the
                // scheme this throws and becomes DrmAssetsGenerationError.
                Assertions.checkNotNull(FrameworkMediaDrm.newInstance(vudrm.widevineDRMSchemeUUID)).release()
                // Offline media plays from its stored license key, which must be non-null for
                // them; other media get a license-fetching session.
                drmSessionManager = if (media?.type === FtvVideo.Type.OFFLINE) {
                    buildOfflineDrmSessionManager(media?.licenseKey!!)
                } else {
                    buildDrmSessionManager()
                }
            } catch (e: MalformedURLException) {
                throw FtvPlayerException(FtvPlayerError.DrmKIDGenerationError, exception = e)
            } catch (e: Exception) {
                throw FtvPlayerException(FtvPlayerError.DrmAssetsGenerationError, exception = e)
            }
        }
        var mediaSource: MediaSource? = null
        // With no data source factory, the method returns null and prepare() loads nothing.
        if (mediaDataSourceFactory != null) {
            val drmSessionManagerProvider =
                DrmSessionManagerProvider { drmSessionManager }
            val loadErrorHandlingPolicy = FtvLoadErrorHandlingPolicy()

            // The type is inferred from the URI alone, since no extension override is passed.
            when (val type = Util.inferContentType(uri, null)) {
                C.TYPE_DASH -> {
                    // A one-element holder lets the redirect listener, created before the source,
                    // reach the DASH source once assigned; a redirect before assignment is skipped
                    // by the safe call.
                    val mediaSourceArray = arrayOfNulls<DashMediaSource>(1)
                    val redirectionListener: FtvRedirectHttpDataSource.RedirectionListener = object : FtvRedirectHttpDataSource.RedirectionListener {
                        override fun onRedirect(newUrl: String) {
                            // After a redirected manifest request, later manifest refreshes use
                            // the final URL.
                            mediaSourceArray[0]?.replaceManifestUri(Uri.parse(newUrl))
                        }
                    }
                    // Segments load through the shared factory, while the manifest loads through a
                    // separate cache-wrapped factory whose HTTP layer reports redirects. The
                    // manifest parser keeps only the selected stream keys.
                    mediaSourceArray[0] = DashMediaSource.Factory(
                        DefaultDashChunkSource.Factory(mediaDataSourceFactory!!),
                        buildCacheDataSourceFactory(
                            bandwidthMeter.transferListener,
                            buildRedirectHttpDataSourceFactory(redirectionListener)
                        )
                    )
                        .setDrmSessionManagerProvider(drmSessionManagerProvider)
                        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                        .setManifestParser(
                            FilteringManifestParser(
                                DashManifestParser(),
                                streamKeys
                            )
                        )
                        .createMediaSource(mediaItem)
                    mediaSource = mediaSourceArray[0]
                }
                // SmoothStreaming manifests load through a separate cache-wrapped HTTP factory
                // with no redirect reporting.
                C.TYPE_SS ->
                    mediaSource =
                        SsMediaSource.Factory(
                            DefaultSsChunkSource.Factory(mediaDataSourceFactory!!),
                            buildCacheDataSourceFactory(
                                bandwidthMeter.transferListener,
                                buildHttpDataSourceFactory(bandwidthMeter.transferListener)
                            )
                        )
                            .setDrmSessionManagerProvider(drmSessionManagerProvider)
                            .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                            .setManifestParser(
                                FilteringManifestParser(
                                    SsManifestParser(),
                                    streamKeys
                                )
                            )
                            .createMediaSource(mediaItem)
                // HLS loads playlists and segments through the shared factory; both parser
                // variants filter playlists down to the selected stream keys.
                C.TYPE_HLS ->
                    mediaSource =
                        HlsMediaSource.Factory(mediaDataSourceFactory!!)
                            .setDrmSessionManagerProvider(drmSessionManagerProvider)
                            .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                            .setPlaylistParserFactory(object : HlsPlaylistParserFactory {
                                override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> {
                                    return FilteringManifestParser(
                                        HlsPlaylistParser(),
                                        streamKeys
                                    )
                                }

                                override fun createPlaylistParser(
                                    masterPlaylist: HlsMasterPlaylist,
                                    playlist: HlsMediaPlaylist?
                                ): ParsingLoadable.Parser<HlsPlaylist> {
                                    return FilteringManifestParser(
                                        HlsPlaylistParser(masterPlaylist, playlist),
                                        streamKeys
                                    )
                                }
                            })
                            .createMediaSource(mediaItem)
                // Any URI not recognised as an adaptive format is played as a progressive file.
                C.TYPE_OTHER ->
                    mediaSource =
                        ProgressiveMediaSource.Factory(mediaDataSourceFactory!!)
                            .setDrmSessionManagerProvider(drmSessionManagerProvider)
                            .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                            .createMediaSource(mediaItem)
                else -> throw IllegalStateException("Unsupported type: $type")
            }
        }
        return mediaSource
    }

    /**
     * Get DefaultDrmSessionManager for offline usage
     */
    @Throws(InvalidObjectException::class, MalformedURLException::class)
    private fun buildOfflineDrmSessionManager(keys: ByteArray): DefaultDrmSessionManager {
        // Key ids are fetched over HTTP from the media URL, and the license URL is taken from the
        // resulting configuration.
        val assetConfiguration = OfflineAssetConfiguration.Builder()
            .kidProviderWith(HttpKidSource(URL(ftvVideo.media?.url)))
            .build()

        val licenseUrl = assetConfiguration.licenseURL.toString()
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(UserAgentUtils.getUserAgent(context))
        val drmCallback = HttpMediaDrmCallback(licenseUrl, httpDataSourceFactory)

        val drmSessionManager = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(vudrm.widevineDRMSchemeUUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(drmCallback)
        // MODE_PLAYBACK with the stored keys makes the session play from the offline license.
        drmSessionManager.setMode(
            DefaultDrmSessionManager.MODE_PLAYBACK,
            keys
        )
        return drmSessionManager
    }

    /**
     * Get DefaultDrmSessionManager for non offline usage
     */
    @Throws(InvalidObjectException::class, MalformedURLException::class)
    private fun buildDrmSessionManager(): DefaultDrmSessionManager {
        // Online variant: the media token and the key ids from the media URL configure a
        // WidevineCallback that serves license requests.
        val assetConfiguration: AssetConfiguration = AssetConfiguration.Builder()
            .tokenWith(ftvVideo.media?.token)
            .kidProviderWith(HttpKidSource(URL(ftvVideo.media?.url)))
            .build()
        val drmCallback = WidevineCallback(assetConfiguration)
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(vudrm.widevineDRMSchemeUUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(drmCallback)
    }

    /**
     * DefaultDataSourceFactory routes http and https to dataSourceFactory. With a cache, reads are
     * served from it first, nothing is written because the sink factory is null, and read errors
     * fall back to the upstream source.
     */
    private fun buildCacheDataSourceFactory(
        transferListener: TransferListener?,
        dataSourceFactory: DataSource.Factory
    ): DataSource.Factory {
        // Build a factory that will upstream from the cache
        val upstreamFactory = DefaultDataSourceFactory(
            context,  // DataSourceFactory that will be used in the case of a cache miss
            transferListener,
            dataSourceFactory
        )
        if (cache != null) {
            return CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(
                    null
                ) // Disable writing.
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .setEventListener(null)
        }
        return upstreamFactory
    }

    /**
     * 8 s connect and read timeouts; redirects between http and https are followed.
     */
    private fun buildHttpDataSourceFactory(transferListener: TransferListener?): HttpDataSource.Factory {
        return DefaultHttpDataSource.Factory()
            .setUserAgent(UserAgentUtils.getUserAgent(context))
            .setTransferListener(transferListener)
            .setConnectTimeoutMs(8000)
            .setReadTimeoutMs(8000)
            .setAllowCrossProtocolRedirects(true)
    }

    /**
     * Same user agent, timeouts and cross-protocol redirects as the plain factory, but its sources
     * report redirects to the listener. No transfer listener is set at this layer.
     */
    private fun buildRedirectHttpDataSourceFactory(
        redirectionListener: FtvRedirectHttpDataSource.RedirectionListener
    ): HttpDataSource.Factory {
        val userAgent = UserAgentUtils.getUserAgent(context)
        return FtvRedirectHttpDataSourceFactory(
            redirectionListener,
            userAgent,
            8000,
            8000,
            true
        )
    }

    ////////////////////////////////////////
    // Utils
    ////////////////////////////////////////
    private fun getFTVPlayerState(playbackState: Int): IFtvVideoPlayer.State {
        return when (playbackState) {
            Player.STATE_IDLE -> IFtvVideoPlayer.State.IDLE // Player is idle
            Player.STATE_BUFFERING -> IFtvVideoPlayer.State.BUFFERING // Player is buffering
            Player.STATE_READY -> IFtvVideoPlayer.State.READY // Player is able to immediately play from its current position.
            Player.STATE_ENDED -> IFtvVideoPlayer.State.ENDED // Player has finished playing the media
            else -> IFtvVideoPlayer.State.IDLE
        }
    }

    /**
     * Get renderer position for renderer
     * @param trackType Renderer type, can be C.TRACK_TYPE_TEXT or C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_VIDEO
     * @return This renderer index, or 0 if index not found
     */
    private fun getRendererIndex(trackType: Int): Int {
        // Returns the first renderer of the type. 0 comes back both for renderer 0 and when none
        // matches, which includes a released player.
        val rendererCount = simpleExoPlayer?.rendererCount ?: 0
        for (i in 0 until rendererCount) {
            if (simpleExoPlayer?.getRendererType(i) == trackType) {
                return i
            }
        }
        return 0
    }

    /**
     * Relaunches the live playback after a live window error
     * @return null if the relaunch succeeded, the failure otherwise
     */
    private fun retryPlaybackOnLiveException(): Exception? {
        // Forces playWhenReady, then re-prepares with -1 to reset to the default position. Any
        // exception becomes the return value, and onRetryLive runs only when prepare did not
        // throw.
        var exception: Exception?
        try {
            Log.w(LOG_TAG, "BehindLiveWindowException intercept, try to relaunch player.")
            simpleExoPlayer?.playWhenReady = true
            prepare(-1)
            listener.onRetryLive()
            exception = null
        } catch (e: Exception) {
            Log.w(
                LOG_TAG,
                "Retry play live failed: ",
                e
            )
            exception = Exception(
                    "Fail to relaunch video player after BehindLiveWindowException", e)
        }
        return exception
    }

    /**
     * Current position in seconds; unless the video is timeshiftable,
     * it is made relative to the start of the current window
     */
    private fun calculatePosition(): Int {
        var currentPos = simpleExoPlayer?.currentPosition ?: 0L

        // Timeshiftable videos report the raw player position.
        if (ftvVideo.isTimeshiftable()) {
            return TimeUtil.toSeconds((simpleExoPlayer?.currentPosition ?: 0L))
        }

        val timeline = simpleExoPlayer?.currentTimeline
        // An empty timeline, as before preparation, keeps the raw position.
        if (timeline?.isEmpty == false) {
            // Example: a position of 125000 ms with a period at 5000 ms in the window gives 120000
            // ms before conversion to seconds.
            currentPos -= timeline.getPeriod(
                simpleExoPlayer?.currentPeriodIndex ?: 0, period
            ).positionInWindowMs
        }

        return TimeUtil.toSeconds(currentPos)
    }

    /**
     * Evaluated on each access; false when there is no manager.
     */
    private val isP2pAvailable: Boolean
        get() = p2pManager != null && p2pManager.isP2pAvailableForVideo(
            attrs,
            ftvVideo
        )

    companion object {
        private val LOG_TAG = FtvExoPlayer2::class.java.simpleName
    }
}

/**
 * Walks the whole cause chain of a source error, so a BehindLiveWindowException wrapped at any
 * depth counts.
 */
internal fun ExoPlaybackException.isBehindLiveWindow(): Boolean {
    if (type != ExoPlaybackException.TYPE_SOURCE) {
        return false
    }
    var cause: Throwable? = sourceException
    while (cause != null) {
        if (cause is BehindLiveWindowException) {
            return true
        }
        cause = cause.cause
    }
    return false
}

/**
 * Unlike the check above, this looks one level deep: the source exception must be a loader failure
 * whose direct cause is an IndexOutOfBoundsException.
 */
internal fun ExoPlaybackException.isIndexOutOfBounds(): Boolean {
    if (type != ExoPlaybackException.TYPE_SOURCE) {
        return false
    }
    return this.sourceException is Loader.UnexpectedLoaderException
            && this.sourceException.cause is IndexOutOfBoundsException
}
