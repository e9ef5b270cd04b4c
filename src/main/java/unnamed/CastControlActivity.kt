/*
 * Runs a full-screen remote control for a cast session: it reads the media on the receiver, parses
 * its JSON into a video, and drives seeking, volume, audio and subtitle tracks, the episode list
 * and next/previous queueing through getRemoteMediaClient(). onCreate wires the controller and
 * session manager, listens on the custom message namespace for ad-session and close messages, then
 * either applies the current media info or waits briefly for it. applyMediaInfo gates applyVideo,
 * which sets up the controls, live mode and the view-model collectors that keep labels, playlist
 * and next/previous buttons in step. The injected SettingsState is shared: applyMediaInfo writes
 * its live flag, index and url, and most later branches read the flag. Listeners added to the
 * session and media client are kept in fields so onDestroy can detach them.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.ImageHints
import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.design.atom.LabelStamp
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the media-client listener so G and F can react to remote updates, and
 * ContentClickListener so taps in the episode list arrive in onContentClick.
 */
class CastControlActivity :
    AppCompatActivity(),
    CastMediaClient.Listener,
    ContentClickListener {
    /**
     * Both are set at the start of onCreate and must exist before any other method runs, since
     * nearly every method goes through sessionManager.c() or uiController.
     */
    private lateinit var uiController: CastUiController
    private lateinit var sessionManager: SessionManager

    // track adapter
    private val audioTrackAdapter = MediaTrackAdapter(::onSubtitleTrackSelected)
    /**
     * The audio adapter and this adapter both report a pick as an (add, remove) id pair to the
     * same method, which edits one shared list of active track ids.
     */
    private val subtitleTrackAdapter = MediaTrackAdapter(::onSubtitleTrackSelected)

    /**
     * Each view is looked up on first access, so none of these may be read before setContentView
     * in onCreate.
     */
    private val subtitleList by lazy { findViewById<RecyclerView>(R.id.recycler_subtitles) }
    private val audioList by lazy { findViewById<RecyclerView>(R.id.recycler_audio) }
    private val mainPanel by lazy { findViewById<ConstraintLayout>(R.id.main_panel) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val nextButton by lazy { findViewById<ImageView>(R.id.next) }
    private val previousButton by lazy { findViewById<ImageView>(R.id.previous) }
    private val loadingSpinner by lazy { findViewById<ProgressBar>(R.id.loading_state) }
    private val playbackSeekBar by lazy { findViewById<SeekBar>(R.id.playback_seek_bar) }
    private val rewindButton by lazy { findViewById<ImageView>(R.id.rewind) }
    private val rewindLabel by lazy { findViewById<TextView>(R.id.rewind_time) }
    private val forwardButton by lazy { findViewById<ImageView>(R.id.forward) }
    private val forwardLabel by lazy { findViewById<TextView>(R.id.forward_time) }
    private val channelLogo by lazy { findViewById<ChannelLogo>(R.id.channel_logo) }
    private val liveStamp by lazy { findViewById<LabelStamp>(R.id.live_icon) }
    private val playlistButton by lazy { findViewById<ImageView>(R.id.next_videos) }
    private val subtitleLabel by lazy { findViewById<TextView>(R.id.subtitle) }
    private val titleLabel by lazy { findViewById<TextView>(R.id.title) }
    private val closeButton by lazy { findViewById<ImageView>(R.id.close) }
    private val trackButton by lazy { findViewById<ImageView>(R.id.audio_subtitle_settings) }
    private val episodeList: RecyclerView by lazy { findViewById<RecyclerView>(R.id.video_list) }
    private val hideButton by lazy { findViewById<ImageView>(R.id.hide) }
    private val closeEpisodesButton by lazy { findViewById<ImageView>(R.id.close_episodes) }
    private val controlsPanel by lazy { findViewById<ConstraintLayout>(R.id.controls_panel) }
    private val playlistPanel by lazy { findViewById<FrameLayout>(R.id.video_list_layout) }
    private val castTitleView by lazy { findViewById<TextView>(R.id.cast_media_title) }
    private val castSubtitleView by lazy { findViewById<TextView>(R.id.cast_media_subtitle) }
    private val statusLabel by lazy { findViewById<TextView>(R.id.status) }
    private val volumeButton by lazy { findViewById<ImageView>(R.id.volume_main_button) }
    private val pauseLabel by lazy { findViewById<TextView>(R.id.seekbar_label) }
    private val volumeToggleButton by lazy { findViewById<ImageView>(R.id.volume_button) }
    private val volumeSeekBar by lazy { findViewById<SeekBar>(R.id.volume_seek_bar) }
    private val playPauseButton by lazy { findViewById<ImageView>(R.id.play_pause) }
    private val volumeIcon by lazy { findViewById<ImageView>(R.id.volume_icon) }
    private val bufferingSpinner by lazy { findViewById<ProgressBar>(R.id.buffering) }
    private val posterImage by lazy { findViewById<ImageView>(R.id.poster) }
    /**
     * Passing this as the listener routes item taps to onContentClick.
     */
    private val episodeAdapter by lazy { VideoListAdapter(this, true) }
    /**
     * Shared settings object: applyMediaInfo fills enabled, index and url, and enabled picks the
     * live or replay branch across this class.
     */
    private val liveState by inject<SettingsState>()
    private val controlsViewModel: YattaPlayerViewModel by viewModel()
    /**
     * The last next and previous videos seen, compared by id so a queue item is sent only when the
     * video changes.
     */
    private var nextVideo: Video2? = null
    private var previousVideo: Video2? = null

    private val playerViewModel: PlayerVideoViewModel by viewModel()

    // Current volume level cache (0..3)
    private var volumeLevel = -1
    /**
     * Refreshed by updateActiveTrackIds when F() is called, and only while media info is present.
     */
    private var activeTrackIds: List<Long> = listOf()
    /**
     * Kept so onDestroy can remove the listener added in setupCastListeners.
     */
    private var castListener: com.google.android.gms.cast.a.d? = null
    /**
     * Kept so onDestroy can unregister the callback registered in applyVideo.
     */
    private var mediaClientCallback: CastMediaClient.Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiController = CastUiController(this)
        uiController.N(this)
        // Must come before the null check below and before any getRemoteMediaClient() call, all of
        // which read sessionManager.
        sessionManager = CastContext.f(this).d()

        setupTransitions()

        // end the activity when cast disconnect
        if (sessionManager.c() == null) {
            // finish() does not return from onCreate, so the remaining setup still runs with c()
            // null and each later call is null-guarded.
            finish()
        }

        // receive cast ads messages on data namespace
        sessionManager.c()?.t(
            CastMessage.NAMESPACE.value,
        ) { _, _, message ->
            when (CastMessage.entries.firstOrNull { it.value == message }) {
                // A message that equals no CastMessage value exactly is ignored. During an ads
                // session, volume, tracks and rewind are greyed and
                // locked, and the seek bar gives way to the pause label.
                CastMessage.START_ADS_SESSION -> updatePlayingState(true)
                // false restores the normal look: tinted white, clickable, seek bar shown.
                CastMessage.END_ADS_SESSION -> updatePlayingState(false)
                // b is given true here; this user message and the back-press message below are the
                // only ones that end the screen remotely.
                CastMessage.USER_END_CAST_CONTEXT -> sessionManager.b(true)
                CastMessage.USER_BACK_PRESS -> finish()
                else -> {
                }
            }
        }

        // set ui layout
        setContentView(R.layout.activity_cast)
        // Phones keep the orientation they had on entry; tablets may rotate.
        if (!isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        // Media info may not yet exist right after the session starts, so the null case gets one
        // delayed retry before the screen closes.
        val mediaInfo = uiController.s()?.i()
        if (mediaInfo == null) {
            loadMediaOrFinishLater()
        } else {
            // Continues into applyVideo, which sets up the controls; with a null payload only
            // non-live mode is applied.
            applyMediaInfo(mediaInfo)
        }

        setupToolbar()
        // recycler view
        subtitleList.layoutManager = LinearLayoutManager(this)
        audioList.layoutManager = LinearLayoutManager(this)

        // adapters
        subtitleList.adapter = subtitleTrackAdapter
        audioList.adapter = audioTrackAdapter

        // Puts the controls in their normal, non-ad state before any ad message can arrive.
        updatePlayingState(false)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Closes the topmost layer first: playlist, then the controls panel, then the
                    // volume bar. Only when none is shown does back do its default work.
                    when {
                        playlistPanel.isVisible -> closeEpisodesButton.performClick()
                        controlsPanel.isVisible -> hideButton.performClick()
                        volumeSeekBar.isVisible -> hideVolumeBar()
                        else -> {
                            // Disabling the callback for one dispatch lets the default handling
                            // run instead of recursing into this method; re-enabling keeps it
                            // active if the activity stays open.
                            isEnabled = false
                            onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                        }
                    }
                }
            },
        )
    }

    override fun onDestroy() {
        // The session outlives the activity: its listener and the media client's callback are
        // removed, the controller disposed.
        castListener?.let { sessionManager.c()?.removeCastListener(it) }
        mediaClientCallback?.let { getRemoteMediaClient()?.unregisterCallback(it) }
        uiController.dispose()
        super.onDestroy()
    }

    override fun G() {
        if (!liveState.enabled) {
            // During live playback no progress is recorded, so the receiver's position is only
            // reported for replays.
            reportPlaybackPosition()
        }
    }

    override fun J() {
    }

    override fun K() {
    }

    override fun F() {
        // F is the remote callback that keeps the cached active track ids current.
        updateActiveTrackIds()
    }

    override fun I() {
    }

    override fun onContentClick(
        content: TrackedItem?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?,
    ) {
        // Non-video items are ignored. The list sent with the load request is the grouped live
        // list for a live item and the replay list otherwise.
        if (content is Video2) {
            loadVideo(content, if (content.isLive) playerViewModel.getGroupedVideos().toList() else playerViewModel.getVideoList())
            // A live item's labels are bound at once, while a replay is selected by id in the view
            // model and reaches the labels through its state flow.
            if (content.isLive) bindVideoInfo(content) else playerViewModel.selectVideoById(content.id)
            hidePlaylistPanel()
        }
    }

    override fun H() {
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(VectorDrawableCompat.create(resources, R.drawable.ic_close_cast, theme))
        }
    }

    /**
     * Prepends a "none" entry with id -1 to the subtitles, selected when no real subtitle is. A
     * pick of it adds nothing in onSubtitleTrackSelected, so it only removes the previous
     * subtitle.
     */
    private fun updateTrackLists(
        audios: List<MediaTrackDisplayable>,
        subtitles: List<MediaTrackDisplayable>,
    ) {
        val noneLabel = resources.getString(R.string.none_track_label)
        val noneSelected = subtitles.none { it.selected }
        val noneTrack = MediaTrackDisplayable(trackId = -1, label = noneLabel, selected = noneSelected)
        audioTrackAdapter.submitList(audios)
        subtitleTrackAdapter.submitList(listOf(noneTrack) + subtitles)
        // The same fade-in as the playlist: alpha is zeroed before the view is shown, so it never
        // flashes at full opacity.
        controlsPanel.apply {
            alpha = 0f
            isVisible = true
            animate().alpha(1f).start()
        }
    }

    /**
     * Only shows the panel; hidePlaylistPanel and the back handler are what hide it.
     */
    private fun togglePlaylistPanel() {
        playlistPanel.apply {
            alpha = 0f
            isVisible = true
            animate()
                .alpha(1f)
                .start()
        }
        playerViewModel.notifyCastLiveOrReplayPlayListClick()
    }

    /**
     * Runs on each applyVideo call and replaces every click listener it sets, so repeated calls
     * leave one listener per view.
     */
    private fun setupControls() {
        loadPosterImage()
        closeButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
            playerViewModel.notifyCastButtonActionTypeClick(ButtonAction.CLOSE_CONTROLLER)
        }

        // Binds the playback seek bar to the controller with the value 1000.
        uiController.g(
            playbackSeekBar,
            1000,
        )
        setupCastIcons()
        trackButton.setOnClickListener { showTrackSelection() }
        episodeList.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        episodeList.adapter = episodeAdapter
        playlistButton.setOnClickListener { togglePlaylistPanel() }
        setupCastListeners()
        setupClickListeners()
        hideButton.setOnClickListener { hideControls() }
        closeEpisodesButton.setOnClickListener { hidePlaylistPanel() }
        // These are the standard Cast metadata keys for title and subtitle, paired with the views
        // that should show them.
        uiController.h(castTitleView, "com.google.android.gms.cast.metadata.TITLE")
        uiController.h(castSubtitleView, "com.google.android.gms.cast.metadata.SUBTITLE")
    }

    /**
     * Selects the receiver's current video in the view model when the "id" entry under y() is an
     * Int; an id held as any other type is dropped without a call.
     */
    private fun applyCastMediaId() {
        getRemoteMediaClient()
            ?.i()
            ?.y()
            ?.get("id")
            ?.let { currentCastVideoId -> (currentCastVideoId as? Int)?.let { playerViewModel.selectVideoById(it) } }
    }

    /**
     * Maps a 0..100 percentage to four icon levels and touches the icon only when the level
     * changes. Example: 50 gives 2 (medium); a second call with 60 is also 2, so nothing is
     * redrawn. Any value above 66, or below 0, falls to 3.
     */
    private fun applyVolumeLevel(volumePercentage: Int) {
        // choose volume icon level
        val newLevel =
            when (volumePercentage) {
                0 -> 0
                in 1..33 -> 1
                in 34..66 -> 2
                else -> 3
            }
        if (newLevel != volumeLevel) {
            volumeLevel = newLevel
            // apply icon
            val iconRes =
                when (newLevel) {
                    0 -> R.drawable.ic_volume_mute
                    1 -> R.drawable.ic_volume_low
                    2 -> R.drawable.ic_volume_medium
                    else -> R.drawable.ic_volume_high
                }
            volumeIcon.setImageResource(iconRes)
        }
    }

    private fun hidePlaylistPanel() {
        // The view is hidden only once the fade ends, so it keeps taking touches while it fades.
        playlistPanel.animate().alpha(0f).withEndAction { playlistPanel.isVisible = false }.start()
    }

    private fun showTrackSelection() {
        val mediaInfo = getRemoteMediaClient()?.i()
        val tracks = mediaInfo?.C()
        // Needs at least two tracks; with fewer, only a toast appears and no list is shown.
        if (tracks != null && tracks.count() >= 2) {
            // Both lists mark a track selected when its id is among those j()?.q() returns when
            // the button is tapped.
            val activeTrackIds = getRemoteMediaClient()?.j()?.q()?.map { it } ?: listOf()
            // Audio tracks
            val audioDisplayableTracks =
                tracks
                    .filter { it.z() == 2 }
                    .map { track ->
                        MediaTrackDisplayable(
                            trackId = track.t(),
                            label = track.getName() ?: track.u() ?: "",
                            selected = activeTrackIds.any { id -> id == track.t() },
                        )
                    }
            // Subtitle tracks
            val subtitleDisplayableTracks =
                tracks
                    .filter { it.z() == 1 && it.r() == "application/mp4" }
                    .map { track ->
                        MediaTrackDisplayable(
                            trackId = track.t(),
                            label = track.getName() ?: track.u() ?: "",
                            selected = activeTrackIds.any { id -> id == track.t() },
                        )
                    }
            updateTrackLists(audioDisplayableTracks, subtitleDisplayableTracks)
        } else {
            Toast.makeText(this, "Pas de sous titre ou de piste audio disponible", Toast.LENGTH_LONG).show()
        }

        // Reported on every tap, whether or not a track list was shown.
        playerViewModel.notifyCastButtonActionTypeClick(ButtonAction.AUDIO_SUBTITLE)
    }

    /**
     * Order matters: the controls and live mode are set up before the collectors start, so their
     * first emission finds the views ready. The result code becomes the shared index.
     */
    private fun applyVideo(video: CastMediaPayload) {
        setupControls()
        updateLiveMode(liveState.enabled)
        setResult(liveState.index)
        observeViewModels()
        // The video is handed to the view model with an empty tracking marker, which feeds the
        // playlist and the next/previous collectors.
        val v = CastVideoConverter.toVideo(video)
        playerViewModel.loadVideo(v, TrackingMarker.empty)
        getRemoteMediaClient()?.F(object : CastMediaClient.Callback() {
            override fun c() {
                super.c()
                // Each callback c() resyncs the selected video with the id now on the receiver.
                applyCastMediaId()
            }
        }.also { mediaClientCallback = it })
    }

    private fun bindVideoInfo(video: Video2) {
        // The headline is split at " à ": "News à 20:00" gives title "News" and subtitle "20:00".
        // Without the separator, both labels show the whole headline.
        titleLabel.text = video.headline?.substringBefore(" à ")
        subtitleLabel.text = video.headline?.substringAfter(" à ")
        loadingSpinner.progress = video.progress
        channelLogo.setChannelLogo(video.channelLogo)
    }

    private fun loadVideo(video: Video2, tunnel: List<Video2>) {
        val remoteMediaClient = getRemoteMediaClient()
        // Sends a load request built from the video and the given list; the result code then
        // becomes the new video id.
        remoteMediaClient?.w(
            MediaLoadRequestData.Builder()
                .h(CastMediaMapper.toMediaInfo(video, tunnel))
                .a(),
        )
        setResult(video.id.toInt())
    }

    private fun setupCastListeners() {
        sessionManager.c()?.o(
            object : com.google.android.gms.cast.a.d() {
                override fun g() {
                    // When the listener's g() fires, the seek bar is moved to r() × 100, e.g. 0.37
                    // gives 37. Since fromUser is false there, only the icon updates and nothing
                    // is sent back.
                    sessionManager.c()?.let { v -> volumeSeekBar.progress = (v.r() * 100).toInt() }
                }
            }.also { castListener = it },
        )

        volumeButton.setOnClickListener {
            showVolumeBar()
            playerViewModel.notifyCastButtonActionTypeClick(ButtonAction.VOLUME)
        }
        volumeToggleButton.setOnClickListener {
            hideVolumeBar()
        }
        volumeSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // The icon follows every change, but only a drag by the user is sent on:
                    // progress 45 sends 0.45 to u().
                    applyVolumeLevel(progress)
                    if (fromUser) {
                        val currentVolume = progress / 100.0
                        sessionManager.c()?.u(currentVolume)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            },
        )
    }

    private fun hideVolumeBar() {
        // Fades the volume controls out over 300 and brings the three buttons back after a 500
        // delay, so the two groups do not overlap.
        listOf(volumeSeekBar, volumeIcon, volumeToggleButton).forEach {
            it.animate().alpha(0f).setDuration(300).withEndAction {
                it.isVisible = false
            }.start()
        }
        listOf(volumeButton, playlistButton, trackButton).forEach {
            it.isVisible = true
            it.alpha = 0f
            it.animate().setStartDelay(500).alpha(1f).setDuration(300).start()
        }
    }

    private fun observeViewModels() {
        lifecycleScope.launch {
            // This collector binds only live Success states; the third collector below binds every
            // Success state.
            controlsViewModel.playerState.flowWithLifecycle(lifecycle).collect { state ->
                if (state is PlayerState.VideoState.Success && state.video.isLive) bindVideoInfo(state.video)
            }
        }
        lifecycleScope.launch {
            playerViewModel.controlsFlow().filterNotNull().flowWithLifecycle(lifecycle).collect {
                if (!liveState.enabled) {
                    // INVISIBLE keeps the buttons' space in the layout, so the controls do not
                    // shift when a neighbour disappears.
                    nextButton.visibility = if (it.hasNext) View.VISIBLE else View.INVISIBLE
                    previousButton.visibility = if (it.hasPrevious) View.VISIBLE else View.INVISIBLE
                    // Re-evaluated on each emission; the ids stored in nextVideo and previousVideo
                    // stop repeated queueing.
                    setupNextVideo()
                    setupPreviousVideo()
                } else {
                    nextButton.visibility = View.INVISIBLE
                    previousButton.visibility = View.INVISIBLE
                }
            }
        }

        lifecycleScope.launch {
            controlsViewModel.playerState.flowWithLifecycle(lifecycle).collect { state ->
                if (state is PlayerState.VideoState.Success) {
                    bindVideoInfo(state.video)
                    val items =
                        if (liveState.enabled) {
                            statusLabel.setText(R.string.go_to_live)
                            state.liveList
                        } else {
                            statusLabel.setText(R.string.play_list_label)
                            playerViewModel.getVideoList()
                        }
                    episodeAdapter.submitList(items.map { PlaylistItem.VideoItem(it) })
                }
            }
        }
        lifecycleScope.launch {
            // Launched last, after the three collectors started, so they are listening when it
            // runs.
            controlsViewModel.loadPlayerPage()
        }
    }

    private fun showVolumeBar() {
        // Syncs the seek bar before it is shown. Setting progress from code fires
        // onProgressChanged with fromUser false, so only the icon changes.
        sessionManager.c()?.let { v -> volumeSeekBar.progress = (v.r() * 100).toInt() }
        listOf(volumeButton, playlistButton, trackButton).forEach {
            it.animate().alpha(0f).setDuration(300).withEndAction {
                it.isVisible = false
            }.start()
        }
        listOf(volumeSeekBar, volumeIcon, volumeToggleButton).forEach {
            it.isVisible = true
            it.alpha = 0f
            it.animate().setStartDelay(500).alpha(1f).setDuration(300).start()
        }
    }

    private fun onSubtitleTrackSelected(
        idToAdd: Long,
        idToRemove: Long,
    ) {
        val remoteMediaClient = getRemoteMediaClient()
        // Edits a copy of the receiver's active ids. Example: active [3, 7], picking subtitle 9
        // over 7 gives [3, 9]; picking "none" (add -1) over 7 gives [3].
        val mutableTrackIds = remoteMediaClient?.j()?.q()?.toMutableList() ?: mutableListOf()
        if (idToRemove != -1L) {
            mutableTrackIds.remove(idToRemove)
        }
        if (idToAdd != -1L) {
            mutableTrackIds.add(idToAdd)
        }
        remoteMediaClient?.M(mutableTrackIds.toLongArray())
        // The ids are joined with "|" (e.g. "3|9") after the prefix and sent on the custom
        // namespace as well as to M.
        val trackIds = mutableTrackIds.joinToString(prefix = "", postfix = "", separator = "|")
        sessionManager.c()?.s(CastMessage.NAMESPACE.value, CastMessage.ACTIVE_TRACKS_ID_PREFIX.value + trackIds)
    }

    private fun setupNextVideo() {
        // Without a next video, the elvis branch clears the listener so an earlier video is not
        // loaded again. A queue item is built and passed to B only when the next video changes.
        playerViewModel.getNextVideo()?.let { video ->
            val isNewVideo = nextVideo?.id != video.id
            nextVideo = video
            // The next video is loaded with only the first entry of the video list, while
            // setupPreviousVideo passes the whole list.
            val relatedVideo = playerViewModel.getVideoList().take(1)
            nextButton.setOnClickListener {
                loadVideo(video, relatedVideo)

                playerViewModel.notifyCastButtonActionTypeClick(ButtonAction.NEXT)
            }
            val videoItem =
                MediaQueueItem
                    .Builder(CastMediaMapper.toMediaInfo(video, relatedVideo))
                    .b(true)
                    .c(20.0)
                    .a()
            // B is called only when the next video's id differs from the last one seen; a new
            // listener is still set on every emission.
            if (isNewVideo) getRemoteMediaClient()?.B(videoItem, JSONObject())
        } ?: nextButton.setOnClickListener(null)
    }

    /**
     * Mirrors setupNextVideo; with no previous video the listener is cleared so a stale video
     * cannot be loaded.
     */
    private fun setupPreviousVideo() {
        playerViewModel.getPreviousVideo()?.let { video ->
            val isNewVideo = previousVideo?.id != video.id
            previousVideo = video
            val videoList = playerViewModel.getVideoList()
            previousButton.setOnClickListener {
                loadVideo(video, videoList)
                playerViewModel.notifyCastButtonActionTypeClick(ButtonAction.PREVIOUS)
            }
            val videoItem =
                MediaQueueItem
                    .Builder(CastMediaMapper.toMediaInfo(video, videoList))
                    .b(true)
                    .c(20.0)
                    .a()
            if (isNewVideo) getRemoteMediaClient()?.B(videoItem, JSONObject())
        } ?: previousButton.setOnClickListener(null)
    }

    /**
     * Reschedules itself every 500 while i() returns nothing, and stops only once media info is
     * available.
     */
    private fun retryLoadMediaLater() {
        mainPanel.doDelayed({
            (getRemoteMediaClient()?.i())
                ?.let { applyMediaInfo(it) }
                ?: retryLoadMediaLater()
        }, 500)
    }

    /**
     * One check after a delay of 300: media info present leads to applyMediaInfo, otherwise the
     * activity finishes.
     */
    private fun loadMediaOrFinishLater() {
        mainPanel.doDelayed({
            (getRemoteMediaClient()?.i())
                ?.let { applyMediaInfo(it) }
                ?: finish()
        }, 300)
    }

    private fun setupCastIcons() {
        // If any of the three drawables fails to load, e() is never called and the play/pause
        // button stays unbound.
        VectorDrawableCompat.create(resources, R.drawable.ic_pause, theme)?.let { pauseDrawable ->
            VectorDrawableCompat.create(resources, R.drawable.ic_play, theme)?.let { playDrawable ->
                VectorDrawableCompat.create(resources, R.drawable.ic_stop, theme)?.let { stopDrawable ->
                    uiController.e(
                        playPauseButton,
                        pauseDrawable,
                        playDrawable,
                        stopDrawable,
                        bufferingSpinner,
                        false,
                    )
                }
            }
        }
    }

    private fun loadPosterImage() {
        // The poster hints are sized to the usable screen from getScreenSize.
        val (width, height) = getScreenSize()
        uiController.a(
            posterImage,
            ImageHints(4, width, height),
            R.drawable.cast_poster_placeholder,
        )
    }

    private fun getScreenSize(): Pair<Int, Int> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Largeur et hauteur dans l'API >= 30
            val windowMetrics = getSystemService(WindowManager::class.java).currentWindowMetrics
            // On API 30 and above the height excludes the system bars: bounds 1080×2400 with
            // insets top 80 and bottom 48 give 1080×2272. The width is the full window width.
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            val width = windowMetrics.bounds.width()
            val height =
                windowMetrics.bounds.height() - insets.top - insets.bottom
            width to height
        } else {
            val metrics = DisplayMetrics()
            // Largeur et hauteur dans l'API < 30
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics)
            // Below API 30 the default display's metrics are used as they are, with no inset
            // subtraction.
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            width to height
        }

    /**
     * Null whenever c() is null, so every caller must handle a missing client.
     */
    private fun getRemoteMediaClient() = sessionManager.c()?.q()

    private fun hideControls() {
        controlsPanel.animate().alpha(0f).withEndAction { controlsPanel.isVisible = false }.start()
    }

    private fun updateActiveTrackIds() {
        // Without media info the previous list is kept rather than cleared.
        if (getRemoteMediaClient()?.i() != null) {
            activeTrackIds = getRemoteMediaClient()?.j()?.q()?.toList() ?: listOf()
        }
    }

    private fun updatePlayingState(isPlaying: Boolean) {
        // true during an ads session: volume, track and rewind are greyed and locked, while
        // forward stays usable. The seek bar turns invisible but keeps its layout space.
        if (isPlaying) {
            val greyColor = ContextCompat.getColor(this, R.color.light_grey)
            ImageViewCompat.setImageTintList(volumeButton, ColorStateList.valueOf(greyColor))
            ImageViewCompat.setImageTintList(trackButton, ColorStateList.valueOf(greyColor))
            ImageViewCompat.setImageTintList(rewindButton, ColorStateList.valueOf(greyColor))
            volumeButton.isClickable = false
            trackButton.isClickable = false
            rewindButton.isClickable = false
            playbackSeekBar.isInvisible = true
            pauseLabel.isVisible = true
        } else {
            val whiteColor = ContextCompat.getColor(this, R.color.white)
            ImageViewCompat.setImageTintList(volumeButton, ColorStateList.valueOf(whiteColor))
            ImageViewCompat.setImageTintList(trackButton, ColorStateList.valueOf(whiteColor))
            ImageViewCompat.setImageTintList(rewindButton, ColorStateList.valueOf(whiteColor))
            volumeButton.isClickable = true
            trackButton.isClickable = true
            rewindButton.isClickable = true
            playbackSeekBar.isInvisible = false
            pauseLabel.isInvisible = true
        }
    }

    private fun setupClickListeners() {
        rewindButton.setOnClickListener {
            val remoteMediaClient = getRemoteMediaClient()
            // Moves to f() minus 10 * 1000; forward below adds the same amount.
            remoteMediaClient?.L(
                SeekOptions.Builder().setPosition(
                    remoteMediaClient.f() - (
                            10 * 1000
                            ),
                ).build(),
            )
            // Tilts the icon -45° for 300, then the end action turns it back by the same angle.
            rewindButton.animate().rotationBy(-45f).setDuration(300).withEndAction {
                rewindButton.animate().rotationBy(45f).setDuration(300).start()
            }.start()
            // The label shows "-10" while it rises 75 px over 500, then resets to "10" at its
            // original height, ready for the next tap.
            rewindLabel.animate().withStartAction {
                rewindLabel.text = "-" + 10.toString()
            }.setDuration(500).translationY(-75f).setInterpolator(DecelerateInterpolator()).withEndAction {
                rewindLabel.text = 10.toString()
                rewindLabel.translationY = 0f
            }.start()
            playerViewModel.notifyCastButtonActionTypeClick(ButtonAction.REWIND_TEN_SECOND)
        }

        forwardButton.setOnClickListener {
            val remoteMediaClient = getRemoteMediaClient()
            remoteMediaClient?.L(
                SeekOptions.Builder().setPosition(
                    remoteMediaClient.f() + (
                            10 * 1000
                            ),
                ).build(),
            )
            forwardButton.animate().rotationBy(45f).setDuration(300).withEndAction {
                forwardButton.animate().rotationBy(-45f).setDuration(300).start()
            }.start()
            forwardLabel.animate().withStartAction {
                forwardLabel.text = "+" + 10.toString()
            }.setDuration(500).translationY(-75f).setInterpolator(DecelerateInterpolator()).withEndAction {
                forwardLabel.text = 10.toString()
                forwardLabel.translationY = 0f
            }.start()
            playerViewModel.notifyCastButtonActionTypeClick(ButtonAction.ADVANCE_TEN_SECOND)
        }
    }

    private fun reportPlaybackPosition() {
        // Either missing value ends the method silently. Example: f() = 125_500 and duration 45
        // report 125 and 2700.
        val progress = getRemoteMediaClient()?.f() ?: return
        val duration = playerViewModel.getCurrentVideo()?.duration ?: return
        if (!liveState.enabled) {
            playerViewModel.updateVideoProgress(
                (progress / 1_000).toInt(),
                duration.toInt() * 60,
            )
        }
    }

    private fun applyMediaInfo(mediaInfo: MediaInfo) {
        val mediaJson = mediaInfo.y()
        if (mediaJson != null) {
            val mediaObj = CastMediaPayloadParser()
            // The JSON under mediaInfo.y() is parsed, and the live flag, index and url are copied
            // into the shared liveState; a null url becomes an empty string.
            val video = mediaObj.fromJson(mediaJson)
            liveState.enabled = video.isLive
            liveState.index = video.videoId
            liveState.url = video.url.orEmpty()

            val id = intent.getIntExtra("video_id", -1)
            // When the launching intent asks for a video_id other than the one the receiver
            // reports, applying is deferred: id 42 against 17 retries in 500 steps, while a
            // missing id (-1) applies at once.
            if (id != -1 && liveState.index != id) {
                retryLoadMediaLater()
            } else {
                applyVideo(video)
            }
        } else {
            // Without a payload only non-live mode is applied; applyVideo and its collectors do
            // not run.
            updateLiveMode(false)
        }
    }

    private fun setupTransitions() {
        // Enter and exit both slide from the bottom over 400 with deceleration.
        val enterSlide =
            Slide().apply {
                slideEdge = Gravity.BOTTOM
                setDuration(400)
                setInterpolator(DecelerateInterpolator())
            }
        val returnSlide =
            Slide().apply {
                slideEdge = Gravity.BOTTOM
                setDuration(400)
                setInterpolator(DecelerateInterpolator())
            }
        window.apply {
            exitTransition = returnSlide
            enterTransition = enterSlide
        }
    }

    private fun updateLiveMode(live: Boolean) {
        // Live mode hides seek, skip and next/previous controls with INVISIBLE, keeping their
        // space, and shows the spinner, channel logo and live stamp.
        if (live) {
            loadingSpinner.isVisible = true
            playbackSeekBar.isInvisible = true
            playbackSeekBar.alpha = 0f
            playbackSeekBar.isEnabled = false
            rewindButton.isInvisible = true
            rewindLabel.isInvisible = true
            forwardButton.isInvisible = true
            forwardLabel.isInvisible = true
            nextButton.isInvisible = true
            previousButton.isInvisible = true
            channelLogo.isVisible = true
            liveStamp.apply {
                c(LabelStamp.a.LIVE)
                setLabel(getString(R.string.go_to_live))
                isVisible = true
            }
        } else {
            // Next and previous are left as they are here; the controlsFlow collector sets their
            // visibility.
            rewindButton.isVisible = true
            rewindLabel.isVisible = true
            forwardButton.isVisible = true
            forwardLabel.isVisible = true
            playlistButton.isVisible = true
            playbackSeekBar.alpha = 1f
            playbackSeekBar.isVisible = true
            playbackSeekBar.isEnabled = true
            loadingSpinner.isVisible = false
            uiController.p(titleLabel, true)
            uiController.o(subtitleLabel)
            liveStamp.isGone = true
            channelLogo.isGone = true
        }
    }

    companion object
}
