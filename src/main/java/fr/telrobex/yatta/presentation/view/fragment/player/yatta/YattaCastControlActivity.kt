/*
 * Runs the full-screen controller for a video playing on a Cast receiver: it reads the receiver's
 * current media, binds the on-screen controls to it through a UIMediaController, and lets the user
 * seek, change volume, pick audio and subtitle tracks, and jump to other videos. Control flows
 * from onCreate to bindMediaInfo, which may poll the remote client until its media matches the
 * requested video, and then to bindVideo, which wires the listeners and starts the view-model
 * collectors. The shared YattaPlayerProvider state (live flag, video id, channel) is written in
 * bindMediaInfo and read later to choose between live and replay behaviour. Custom receiver
 * messages switch the ad mode on and off or close the screen, and the listeners registered on the
 * cast session are removed in onDestroy.
 */
package fr.telrobex.yatta.presentation.view.fragment.player.yatta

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
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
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
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import fr.telrobex.common.data.chromecast.CastMessagingConstant
import fr.telrobex.common.data.chromecast.VideoCastingInformation
import fr.telrobex.common.data.chromecast.VideoCastingInformationTransformer
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.domain.analytics.ButtonActionType
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.utils.CastUtils
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageDisplayState
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoViewModel
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.fragment.player.MediaTrackAdapter
import fr.telrobex.yatta.presentation.view.fragment.player.MediaTrackDisplayable
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerSliderAdapter
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerSliderItem
import fr.telrobex.yatta.presentation.view.fragment.player.toYattaVideo

/**
 * Activity that drives a remote Cast player; it also receives the remote client's status callbacks
 * and the clicks from the tunnel list.
 */
open class YattaCastControlActivity : AppCompatActivity(), RemoteMediaClient.Listener, OnItemContentClickListener {

    /**
     * Created in onCreate before anything else uses it; every bind* call below goes through it so
     * the Cast framework keeps the bound views in sync.
     */
    private lateinit var uiController: UIMediaController
    /**
     * Taken from the shared CastContext in onCreate; onDestroy reads it as well, so onCreate must
     * have run first.
     */
    private lateinit var sessionManager: SessionManager

    private val subtitleContainer by lazy { findViewById<ConstraintLayout>(R.id.subtitleContainer) }
    private val subtitlesRecyclerView  by lazy {findViewById<RecyclerView>(R.id.subtitlesRecyclerView)}
    private val audioRecyclerView by lazy {findViewById<RecyclerView>(R.id.audioRecyclerView)}
    private val castRootView by lazy {findViewById<ConstraintLayout>(R.id.castRootView)}
    private val castToolbar by lazy {findViewById<Toolbar>(R.id.castToolbar)}
    private val castNextImageView by lazy {findViewById<ImageView>(R.id.castNextImageView)}
    private val castPreviousImageView by lazy {findViewById<ImageView>(R.id.castPreviousImageView)}
    private val castLiveProgressBar by lazy {findViewById<ProgressBar>(R.id.castLiveProgressbar)}
    private val castRewindImageView by lazy {findViewById<ImageView>(R.id.castRewindImageView)}
    private val castRewindTextView by lazy {findViewById<TextView>(R.id.castRewindTextView)}
    private val castForwardImageView by lazy {findViewById<ImageView>(R.id.castForwardImageView)}
    private val castForwardTextView by lazy {findViewById<TextView>(R.id.castForwardTextView)}
    private val castSeekBar by lazy {findViewById<SeekBar>(R.id.castSeekBar)}
    private val castDurationTextView by lazy {findViewById<TextView>(R.id.castDurationTextView)}
    private val castPositionTextView by lazy {findViewById<TextView>(R.id.castPositionTextView)}
    private val castLabelStamp by lazy {findViewById<LabelStamp>(R.id.castLabelStamp)}
    private val castChannelLogo by lazy {findViewById<ChannelLogo>(R.id.castChannelLogo)}
    private val castDismissImageView by lazy {findViewById<ImageView>(R.id.castDismissImageView)}
    private val castSubtitleImageView by lazy {findViewById<ImageView>(R.id.castSubtitleImageView)}
    private val castTunnelRecyclerView by lazy {findViewById<RecyclerView>(R.id.castTunnelRecyclerView)}
    private val castTunnelCloseImageView by lazy {findViewById<ImageView>(R.id.castTunnelCloseImageView)}
    private val castSubtitleCloseImageView by lazy {findViewById<ImageView>(R.id.castSubtitleCloseImageView)}
    private val castSubtitleTextView by lazy {findViewById<TextView>(R.id.castSubtitleTextView)}
    private val castTunnelTitle by lazy {findViewById<TextView>(R.id.castTunnelTitle)}
    private val castTitleTextView by lazy {findViewById<TextView>(R.id.castTitleTextView)}
    private val adTextView by lazy {findViewById<TextView>(R.id.adTextView)}
    private val closeVolumeImageView by lazy {findViewById<ImageView>(R.id.closeVolumeImageView)}
    private val volumeSeekbar by lazy {findViewById<SeekBar>(R.id.volumeSeekbar)}
    private val castPlayImageView by lazy {findViewById<ImageView>(R.id.castPlayImageView)}
    private val castMuteImageView by lazy {findViewById<ImageView>(R.id.castMuteImageView)}
    private val castPreviewImageView by lazy {findViewById<ImageView>(R.id.castPreviewImageView)}
    private val castProgressBar by lazy {findViewById<ProgressBar>(R.id.castProgressBar)}
    private val volumeImageView by lazy {findViewById<ImageView>(R.id.volumeImageView)}
    private val tunnelListImageView by lazy { findViewById<ImageView>(R.id.tunnelListImageView) }
    private val tunnelContainer by lazy { findViewById<FrameLayout>(R.id.tunnelContainer) }

    /**
     * Both track lists report a selection through the same handler, which adds one id and removes
     * another from the active set.
     */
    private val subtitleAdapter = MediaTrackAdapter(::onSubtitleTrackSelected)
    private val audioAdapter = MediaTrackAdapter(::onSubtitleTrackSelected)

    /**
     * Lazy because it takes this activity as its click listener; item clicks come back through
     * onContentClick.
     */
    private val tunnelAdapter by lazy {
        PlayerSliderAdapter(
            this,
            true
        )
    }
    /**
     * Injected shared state holding the live flag, video id and channel URL of what is being cast;
     * bindMediaInfo fills it.
     */
    private val tunnelState: YattaPlayerProvider by inject()
    private val castViewModel: YattaPlayerViewModel by viewModel()

    private val playerViewModel: PlayerVideoViewModel by viewModel()

    /**
     * Last queued next and previous videos, kept so the same video is not appended to the remote
     * queue again on each emission.
     */
    private var nextVideo: Video? = null
    private var previousVideo: Video? = null
    /**
     * Starts at -1, which matches no level, so the first updateVolumeIcon call always sets an
     * icon.
     */
    private var volumeLevel: Int = -1
    private var activeTrackIds: List<Long> = emptyList()
    /**
     * Held only so onDestroy can unregister the exact instances added to the session and the
     * remote client.
     */
    private var castListener: Cast.Listener? = null
    private var mediaClientCallback: RemoteMediaClient.Callback? = null

    companion object {}

    /**
     * Detaches the message callbacks, the Cast listener and the remote client callback before the
     * activity goes away, then clears the references.
     */
    override fun onDestroy() {
        sessionManager.currentCastSession?.let { session ->
            session.removeMessageReceivedCallbacks(CastMessagingConstant.NAMESPACE.message)
            castListener?.let { session.removeCastListener(it) }
        }
        mediaClientCallback?.let { remoteMediaClient()?.unregisterCallback(it) }
        castListener = null
        mediaClientCallback = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering this activity as the post listener routes the remote client's status and
        // metadata callbacks to the overrides below.
        uiController = UIMediaController(this)
        uiController.setPostRemoteMediaClientListener(this)
        sessionManager = CastContext.getSharedInstance(this).sessionManager

        setupTransitions()
        // finish() does not leave onCreate, so the steps below still run; each of them reads the
        // session through a null-safe call.
        if (sessionManager.currentCastSession == null) {
            finish()
        }

        // Handles the first CastMessage whose value equals the text, then returns. A text matching
        // no entry is ignored.
        fun onCastMessage(device: CastDevice, namespace: String, message: String) {
            // Entries are compared by their message text; for example a message equal to
            // END_ADS_SESSION's text leaves ad mode by calling updatePlayingState(false).
            for (adMessage in CastMessagingConstant.entries) {
                if (adMessage.message == message) {
                    when (adMessage) {
                        CastMessagingConstant.START_ADS_SESSION -> {
                            updatePlayingState(true)
                        }
                        CastMessagingConstant.END_ADS_SESSION -> {
                            updatePlayingState(false)
                        }
                        CastMessagingConstant.USER_END_CAST_CONTEXT -> {
                            sessionManager.endCurrentSession(true)
                        }
                        CastMessagingConstant.USER_BACK_PRESS -> {
                            finish()
                        }
                        else -> {}
                    }
                    return
                }
            }
        }

        // Only messages on the app's own namespace reach this callback; it is removed again in
        // onDestroy.
        sessionManager.currentCastSession?.setMessageReceivedCallbacks(CastMessagingConstant.NAMESPACE.message) { device, namespace, message ->
            onCastMessage(device, namespace, message)
        }

        setContentView(R.layout.activity_cast_control)
        // Phones keep their current orientation while this screen is shown; tablets can still
        // rotate.
        if (!isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }

        // The receiver may not have reported its media yet when the screen opens, so a missing
        // value leads to one delayed retry instead of an immediate bind.
        val mediaInfo = uiController.remoteMediaClient?.mediaInfo
        if (mediaInfo == null) {
            scheduleMediaReloadShort()

        } else {
            bindMediaInfo(mediaInfo)
        }

        setupActionBar()
        subtitlesRecyclerView.layoutManager = LinearLayoutManager(this)
        audioRecyclerView.layoutManager = LinearLayoutManager(this)
        subtitlesRecyclerView.adapter = subtitleAdapter
        audioRecyclerView.adapter = audioAdapter
        // Starts in the normal, non-ad state; a START_ADS_SESSION message later switches the
        // controls to ad mode.
        updatePlayingState(false)

        // Back closes the topmost open panel first (tunnel, then tracks, then volume); only when
        // none is open does it fall through to the default back handling.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (tunnelContainer.visibility == View.VISIBLE) {
                    castTunnelCloseImageView.performClick()
                } else if (subtitleContainer.visibility == View.VISIBLE) {
                    castSubtitleCloseImageView.performClick()
                } else if (volumeSeekbar.visibility == View.VISIBLE) {
                    hideVolumeControls()
                } else {
                    // The callback disables itself so the dispatcher skips it and performs the
                    // default action, then re-enables it for the next press.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }
        this.onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    // region media client listener callbacks

    override fun onStatusUpdated() {
        // Keep the active track ids of the remote player for later
        if (remoteMediaClient()?.mediaInfo != null) {
            // Only stored while the remote client has media, so an empty status does not wipe the
            // last known ids.
            activeTrackIds = remoteMediaClient()?.mediaStatus?.activeTrackIds?.toList() ?: emptyList()
        }
    }

    /**
     * Live streams have no progress to save, so only replays push their position to the view
     * model.
     */
    override fun onMetadataUpdated() {
        if (!tunnelState.isLive) {
            updateProgress()
        }
    }

    override fun onQueueStatusUpdated() {  } // Unused
    override fun onPreloadStatusUpdated() {  } // Unused
    override fun onSendingRemoteMediaRequest() {  } // Unused
    override fun onAdBreakStatusUpdated() {  } // Unused

    // endregion

    private fun setupActionBar() {
        // The toolbar has no title and no visible up arrow; the close button in the layout handles
        // leaving.
        setSupportActionBar(castToolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(VectorDrawableCompat.create(resources, R.drawable.ic_arrow_left, theme))
        }
    }

    /**
     * Handles a tap in the tunnel list by loading the chosen video on the receiver and hiding the
     * list.
     */
    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?,
    ) {
        if (content is Video) {
            // A live pick is loaded with only the current video as its tunnel, while a replay pick
            // gets the whole tunnel list.
            loadVideoInQueue(content, if (content.isLive) listOfNotNull(playerViewModel.currentVideo) else playerViewModel.tunnelVideos)

            // For live the info is bound directly; for a replay, selecting it in the view model
            // makes playerVideoState emit and refresh the next and previous buttons.
            if (content.isLive) {
                bindVideoInfo(content)
            } else {
                playerViewModel.selectVideoById(content.id)
            }
            hideTunnelContainer()
        }
    }

    /**
     * Slides the screen in from and out to the bottom over 400 ms, decelerating; this must be set
     * on the window before the content is shown.
     */
    private fun setupTransitions() {
        val enterSlide = Slide().apply {
            slideEdge = Gravity.BOTTOM
            setDuration(400L)
            setInterpolator(DecelerateInterpolator())
        }
        val exitSlide = Slide().apply {
            slideEdge = Gravity.BOTTOM
            setDuration(400L)
            setInterpolator(DecelerateInterpolator())
        }
        window.exitTransition = exitSlide
        window.enterTransition = enterSlide
    }

    /**
     * Starts the collectors that keep the screen in line with the two view models; they stop and
     * restart with the lifecycle through flowWithLifecycle.
     */
    private fun observeViewModels() {
        lifecycleScope.launch {
            // This collector handles only live success states and refreshes the schedule, progress
            // and channel logo.
            castViewModel.getDisplayState().flowWithLifecycle(lifecycle).collect { castState ->
                if (castState is PlayerPageDisplayState.SuccessVideo.Success && castState.video.isLive) {
                    bindVideoInfo(castState.video)
                }
            }
        }

        lifecycleScope.launch {
            // Null states are skipped; for replays the next and previous buttons follow the state
            // and the matching videos are queued on the receiver, while live hides both buttons.
            playerViewModel.playerVideoState.filterNotNull().flowWithLifecycle(lifecycle).collect { navigationState ->
                if (!tunnelState.isLive) {
                    castNextImageView.visibility = if (navigationState.showNextButton) View.VISIBLE else View.INVISIBLE
                    castPreviousImageView.visibility = if (navigationState.showPreviousButton) View.VISIBLE else View.INVISIBLE
                    prepareNextVideo()
                    preparePreviousVideo()
                } else {
                    castNextImageView.visibility = View.INVISIBLE
                    castPreviousImageView.visibility = View.INVISIBLE
                }
            }
        }

        lifecycleScope.launch {
            castViewModel.getDisplayState().flowWithLifecycle(lifecycle).collect {
                if (it is PlayerPageDisplayState.SuccessVideo.Success) {
                    bindVideoInfo(it.video)
                    // The tunnel list shows the live channel list for live content, otherwise the
                    // replay tunnel videos, each wrapped as a slider item.
                    val contents = if (tunnelState.isLive) {
                        castTunnelTitle.setText(R.string.live)
                        it.liveList
                    } else {
                        castTunnelTitle.setText(R.string.tunnel_cast_title)
                        playerViewModel.tunnelVideos
                    }
                    tunnelAdapter.setList(contents.map { video -> PlayerSliderItem.VideoItem(video) })
                }
            }
        }
        lifecycleScope.launch {
            // Triggers the load of the player page, whose result reaches the collectors above
            // through getDisplayState.
            castViewModel.getPlayerPage()
        }
    }

    /**
     * Wires every control once the video is known; bindVideo calls it before the view models are
     * observed.
     */
    private fun setupListeners() {
        setupArtwork()
        castDismissImageView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
            playerViewModel.notifyCastButtonActionTypeClick(ButtonActionType.CLOSE_CONTROLLER)
        }
        // The framework updates the seek bar from the remote position every 1000 ms and seeks the
        // receiver when the user drags it.
        uiController.bindSeekBar(castSeekBar, 1000L)
        setupPlayPauseIcons()
        castSubtitleImageView.setOnClickListener { loadTracks() }
        castTunnelRecyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        castTunnelRecyclerView.adapter = tunnelAdapter
        tunnelListImageView.setOnClickListener { showTunnelPanel() }
        setupCastCallbacks()
        setupClickListeners()
        castSubtitleCloseImageView.setOnClickListener { hideSubtitleContainer() }
        castTunnelCloseImageView.setOnClickListener { hideTunnelContainer() }
        // Title and subtitle text views follow the current item's metadata keys as defined by the
        // Cast SDK.
        uiController.bindTextViewToMetadataOfCurrentItem(castTitleTextView, "com.google.android.gms.cast.metadata.TITLE")
        uiController.bindTextViewToMetadataOfCurrentItem(castSubtitleTextView, "com.google.android.gms.cast.metadata.SUBTITLE")
    }

    /**
     * Keeps the volume slider and the receiver volume in step in both directions.
     */
    private fun setupCastCallbacks() {
        val listener = object : Cast.Listener() {
            override fun onVolumeChanged() {
                val castSession = sessionManager.currentCastSession ?: return
                // Session volume runs from 0.0 to 1.0, so 0.37 becomes a slider progress of 37.
                volumeSeekbar.progress = (castSession.volume * 100).toInt()
            }
        }
        castListener = listener
        sessionManager.currentCastSession?.addCastListener(listener)

        castMuteImageView.setOnClickListener {
            showVolumeControls()
            playerViewModel.notifyCastButtonActionTypeClick(ButtonActionType.VOLUME)
        }
        closeVolumeImageView.setOnClickListener { hideVolumeControls() }

        // Seekbar change for volume
        volumeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The icon follows every change, including ones set from code when the receiver
                // volume moves.
                updateVolumeIcon(progress)
                // Only drags by the user are sent to the receiver, so a slider update that came
                // from the receiver is not sent back to it.
                if (fromUser) {
                    // Converts the 0 to 100 slider range back to the session's 0.0 to 1.0 scale,
                    // e.g. 50 gives 0.5.
                    val progressDouble = (progress.toDouble() / 100)
                    sessionManager.currentCastSession?.volume = progressDouble
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) { }

            override fun onStopTrackingTouch(seekBar: SeekBar?) { }
        })
    }

    private fun setupPlayPauseIcons() {
        // If any of the three drawables cannot be built, the play toggle is left unbound.
        val playDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_play_ftv, theme)
                ?: return
        val pauseDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_pause_ftv, theme)
                ?: return
        val stopDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_stop_full_ftv, theme)
                ?: return

        // The framework swaps between the play, pause and stop icons and shows the progress bar
        // while the receiver is loading.
        uiController.bindImageViewToPlayPauseToggle(castPlayImageView, playDrawable, pauseDrawable, stopDrawable, castProgressBar, false)
    }

    private fun setupArtwork() {
        // The preview artwork is requested at the size of the usable screen, with a placeholder
        // until the image arrives.
        val imageSize = getScreenSize()
        val imageWidth = imageSize.first
        val imageHeight = imageSize.second

        uiController.bindImageViewToImageOfCurrentItem(castPreviewImageView, ImageHints(4, imageWidth, imageHeight), R.drawable.ic_image_ftv)
    }

    /**
     * Returns width and height in pixels, using window metrics from API 30 and the older display
     * metrics before that.
     */
    private fun getScreenSize(): Pair<Int, Int> {
        val width: Int
        val height: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = getSystemService(WindowManager::class.java).currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            width = windowMetrics.bounds.width()
            // Exclude the system bars from the available height
            height = windowMetrics.bounds.height() - insets.top - insets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            width = displayMetrics.widthPixels
            height = displayMetrics.heightPixels
        }
        return Pair(width, height)
    }

    private fun setupClickListeners() {
        // Each skip button seeks 10 seconds from the estimated remote position and plays a short
        // tilt and floating-label animation.
        castRewindImageView.setOnClickListener { view ->
            val client = remoteMediaClient()

            // Move backwards 10 seconds
            client?.seek(MediaSeekOptions.Builder().setPosition(client.approximateStreamPosition - 10 * 1000).build())

            // Tilts the icon by 45 degrees over 300 ms and then turns it back over another 300 ms.
            castRewindImageView.animate().rotationBy(-45f)
                .setDuration(300)
                .withEndAction {
                    castRewindImageView.animate().rotationBy(45f)
                        .setDuration(300)
                        .start()

                }
                .start()
            // The label shows -10 while it floats 75 px up over 500 ms, then goes back to 10 at
            // its first place so the next tap starts the same.
            castRewindTextView.animate()
                .withStartAction {
                    castRewindTextView.text = "-10"
                }
                .setDuration(500)
                .translationY(-75f)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    castRewindTextView.text = "10"
                    castRewindTextView.translationY = 0f
                }
                .start()

            playerViewModel.notifyCastButtonActionTypeClick(ButtonActionType.REWIND_TEN_SECOND)
        }
        castForwardImageView.setOnClickListener { view ->
            val client = remoteMediaClient()

            // Move forward 10 seconds
            client?.seek(MediaSeekOptions.Builder().setPosition(client.approximateStreamPosition + 10 * 1000).build())

            castForwardImageView.animate().rotationBy(45f)
                .setDuration(300)
                .withEndAction {
                    castForwardImageView.animate().rotationBy(-45f)
                        .setDuration(300)
                        .start()

                }
                .start()
            castForwardTextView.animate()
                .withStartAction {
                    castForwardTextView.text = "+10"
                }
                .setDuration(500)
                .translationY(-75f)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    castForwardTextView.text = "10"
                    castForwardTextView.translationY = 0f
                }
                .start()

            playerViewModel.notifyCastButtonActionTypeClick(ButtonActionType.ADVANCE_TEN_SECOND)
        }
    }

    /**
     * Opens the track panel from the current media's tracks, or shows a toast when there are fewer
     * than two tracks; the analytics event is sent either way.
     */
    private fun loadTracks() {
        // Si la video comporte au moins 2 pistes (une vidéo et minimum une autre)
        val tracks = remoteMediaClient()?.mediaInfo?.mediaTracks
        if (tracks != null && tracks.size >= 2) {
            // récupérer les Tracks Audio et Subtitle
            val activeTrackIds = remoteMediaClient()?.mediaStatus?.activeTrackIds?.toList() ?: emptyList()

            // Type 2 is the Cast SDK's audio track type; the label falls back from name to
            // language to an empty string.
            val audios = tracks
                .filter { it.type == 2 }
                .map {
                    MediaTrackDisplayable(
                        it.id,
                        it.name ?: it.language ?: "",
                        activeTrackIds.contains(it.id)
                    )
                }

            // Type 1 is the Cast SDK's text type, and only text tracks with the application/mp4
            // content type are listed as subtitles.
            val subtitles = tracks
                .filter { it.type == 1 && it.contentType == "application/mp4" }
                .map {
                    MediaTrackDisplayable(
                        it.id,
                        it.name ?: it.language ?: "",
                        activeTrackIds.contains(it.id)
                    )
                }

            showTrackSelection(audios, subtitles)
        } else {
            Toast.makeText(
                this,
                "Pas de sous titre ou de piste audio disponible",
                Toast.LENGTH_LONG
            ).show()
        }
        playerViewModel.notifyCastButtonActionTypeClick(ButtonActionType.AUDIO_SUBTITLE)
    }

    /**
     * Keeps the view model's selection in step with the receiver: only an Int under the id key of
     * the media's custom data is used, any other value is skipped.
     */
    private fun selectVideoFromMediaId() {
        (remoteMediaClient()?.mediaInfo?.customData?.get("id") as? Int)?.let {
            playerViewModel.selectVideoById(it)
        }
    }

    /**
     * Sets up the next button and appends the next video to the remote queue so the receiver plays
     * it on its own when the current one ends.
     */
    private fun prepareNextVideo() {
        val videoToQueue = playerViewModel.nextVideo
        if (videoToQueue != null) {
            val isNewNext = nextVideo?.id != videoToQueue.id
            nextVideo = videoToQueue
            // The first tunnel video is left out of the tunnel sent with the next video.
            val autoplayVideos = playerViewModel.tunnelVideos.drop(1)

            castNextImageView.setOnClickListener { view ->
                loadVideoInQueue(videoToQueue, autoplayVideos)
                playerViewModel.notifyCastButtonActionTypeClick(ButtonActionType.NEXT)
            }
            // The item autoplays and is preloaded 20 seconds before the current item ends.
            val autoplayQueueItem = MediaQueueItem.Builder(CastUtils.buildMediaInfo(videoToQueue, autoplayVideos))
                .setAutoplay(true)
                .setPreloadTime(20.0)
                .build()
            // The click listener is kept only with a remote client, which gets the video appended
            // once, not again on each state emission. Otherwise the button is left with no action.
            val client = remoteMediaClient()
            if (client != null) {
                if (isNewNext) client.queueAppendItem(autoplayQueueItem, JSONObject())
                return
            }
        }
        // Reached when there is no next video or no remote client, which leaves the button with no
        // click action.
        castNextImageView.setOnClickListener(null)
    }

    /**
     * Mirrors prepareNextVideo for the previous video, keeping the whole tunnel list.
     */
    private fun preparePreviousVideo() {
        val videoToQueue = playerViewModel.previousVideo
        if (videoToQueue != null) {
            val isNewPrevious = previousVideo?.id != videoToQueue.id
            previousVideo = videoToQueue
            val autoplayVideos = playerViewModel.tunnelVideos
            castPreviousImageView.setOnClickListener { view ->
                loadVideoInQueue(videoToQueue, autoplayVideos)
                playerViewModel.notifyCastButtonActionTypeClick(ButtonActionType.PREVIOUS)
            }
            val autoplayQueueItem = MediaQueueItem.Builder(CastUtils.buildMediaInfo(videoToQueue, autoplayVideos))
                .setAutoplay(true)
                .setPreloadTime(20.0)
                .build()
            // Same rule as for the next video, but queued before the current item, so the receiver
            // does not autoplay it after the current one.
            val client = remoteMediaClient()
            if (client != null) {
                if (isNewPrevious) {
                    // Inserting before the current item id places the video ahead of it; with no
                    // current item INVALID_ITEM_ID is passed.
                    client.queueInsertItems(
                        arrayOf(autoplayQueueItem),
                        client.mediaStatus?.currentItemId ?: MediaQueueItem.INVALID_ITEM_ID,
                        JSONObject()
                    )
                }
                return
            }
        }
        castPreviousImageView.setOnClickListener(null)
    }

    /**
     * Replaces what the receiver is playing with this video and its tunnel, and returns the video
     * id as the activity result for the caller.
     */
    private fun loadVideoInQueue(video: Video, tunnel: List<Video>) {
        remoteMediaClient()?.load(
            MediaLoadRequestData.Builder()
                .setMediaInfo(CastUtils.buildMediaInfo(video, tunnel))
                .build()
        )
        setResult(video.id)
    }

    /**
     * Read fresh from the current session on each call, so it is null once the session ends.
     */
    private fun remoteMediaClient() = sessionManager.currentCastSession?.remoteMediaClient

    /**
     * A single short retry: if the media is still missing after 300 ms, reloadMediaInfo closes the
     * screen.
     */
    private fun scheduleMediaReloadShort() {
        // The media info may not be available yet, retry loading it shortly
        castRootView.postDelayed(
            { reloadMediaInfo() },
            300L
        )
    }

    private fun reloadMediaInfo() {
        val mediaInfo = remoteMediaClient()?.mediaInfo
        if (mediaInfo == null) {
            finish()
        } else {
            // Bind the mediaInfo again
            bindMediaInfo(mediaInfo)
        }
    }

    /**
     * Decodes the custom data attached to the remote media, stores it in the shared state and
     * binds the video when it matches the one this screen was opened for.
     */
    private fun bindMediaInfo(mediaInfo: MediaInfo) {
        // Get the data
        val customData = mediaInfo.customData
        // Media without custom data is shown as a replay and nothing else is bound.
        if (customData == null) {
            bindLiveState(false)
            return
        }

        // Bind the data
        val video = VideoCastingInformationTransformer().fromJson(customData)
        tunnelState.isLive = video.isLive
        tunnelState.videoId = video.id
        tunnelState.channelUrl = video.channelUrl ?: ""

        // Check that the media id is equal to the video id
        val videoId = intent.getIntExtra("video_id", -1)
        // For example, opened with video_id 42 while the receiver still reports 17: the bind waits
        // and tries again, since the receiver may not have switched yet.
        if (videoId != -1 && tunnelState.videoId != videoId) {
            scheduleMediaReload()
            return
        }

        // All good, bind the video
        bindVideo(video)
    }

    /**
     * Polls every 500 ms until the remote client has media, then runs bindMediaInfo again, which
     * may schedule another round if the ids still differ.
     */
    private fun scheduleMediaReload() {
        castRootView.postDelayed(
            {
                val mediaInfo = remoteMediaClient()?.mediaInfo
                if (mediaInfo == null) {
                    scheduleMediaReload()
                } else {
                    // Bind the mediaInfo again
                    bindMediaInfo(mediaInfo)
                }
            },
            500L
        )
    }

    /**
     * Final bind once the media matches: listeners first, then the live or replay layout, the
     * result, the view models and the metadata callback.
     */
    private fun bindVideo(video: VideoCastingInformation) {
        setupListeners()
        bindLiveState(tunnelState.isLive)
        setResult(tunnelState.videoId)

        val metadata = video.toYattaVideo()
        observeViewModels()

        // Bind the data
        playerViewModel.load(metadata, TrackingMarker.ABSENT)
        // On each metadata change the receiver's media id is mapped back to a selection in the
        // view model, so queue autoplay keeps it current.
        val callback = object : RemoteMediaClient.Callback() {
            override fun onMetadataUpdated() {
                super.onMetadataUpdated()
                selectVideoFromMediaId()
            }
        }
        mediaClientCallback = callback
        remoteMediaClient()?.registerCallback(callback)
    }

    /**
     * Switches the controls between live and replay: live hides seeking and queue navigation and
     * shows the channel logo and live stamp.
     */
    private fun bindLiveState(isLive: Boolean) {
        if (isLive) {
            castLiveProgressBar.visibility = View.VISIBLE
            castSeekBar.visibility = View.INVISIBLE
            // The seek bar is also made transparent and disabled, so it neither shows nor takes
            // input while live.
            castSeekBar.alpha = 0f
            castSeekBar.isEnabled = false
            castRewindImageView.visibility = View.INVISIBLE
            castRewindTextView.visibility = View.INVISIBLE
            castForwardImageView.visibility = View.INVISIBLE
            castForwardTextView.visibility = View.INVISIBLE
            castNextImageView.visibility = View.INVISIBLE
            castPreviousImageView.visibility = View.INVISIBLE
            castChannelLogo.visibility = View.VISIBLE
            castLabelStamp.setStampType(LabelStamp.LabelStampType.LIVE)
            castLabelStamp.setLabel(getString(R.string.live))
            castLabelStamp.visibility = View.VISIBLE
            return
        }
        castRewindImageView.visibility = View.VISIBLE
        castRewindTextView.visibility = View.VISIBLE
        castForwardImageView.visibility = View.VISIBLE
        castForwardTextView.visibility = View.VISIBLE
        tunnelListImageView.visibility = View.VISIBLE
        castSeekBar.alpha = 1f
        castSeekBar.visibility = View.VISIBLE
        castSeekBar.isEnabled = true
        castLiveProgressBar.visibility = View.GONE
        // Position and duration text follow the remote stream only in replay mode; live mode fills
        // them from bindVideoInfo.
        uiController.bindTextViewToStreamPosition(castPositionTextView, true)
        uiController.bindTextViewToStreamDuration(castDurationTextView)
        castLabelStamp.visibility = View.GONE
        castChannelLogo.visibility = View.GONE
    }

    /**
     * The broadcast text is split on the separator " à ": "20:00 à 21:30" shows 20:00 as position
     * and 21:30 as duration; if the separator is absent both views get the whole text.
     */
    private fun bindVideoInfo(video: Video) {
        castPositionTextView.text = video.broadcastHoursText?.substringBefore(" à ")
        castDurationTextView.text = video.broadcastHoursText?.substringAfter(" à ")
        castLiveProgressBar.progress = video.progress
        castChannelLogo.setChannelLogo(video.channelUrl.toChannelType())
    }

    /**
     * Sends the remote position in seconds and the duration in seconds to the view model; does
     * nothing without a client, a current video or a duration.
     */
    private fun updateProgress() {
        val progress: Long = remoteMediaClient()?.approximateStreamPosition ?: return

        val video = playerViewModel.currentVideo ?: return
        val videoDuration = video.duration

        if (!tunnelState.isLive && videoDuration != null) {
            // The position comes in milliseconds and the duration is multiplied by 60, so 90500 ms
            // and 45 give 90 and 2700.
            playerViewModel.updateVideoProgress((progress / 1000).toInt(), videoDuration.toInt() * 60)
        }
    }

    /**
     * true puts the screen in ad mode: mute, tracks and rewind are greyed and not clickable, the
     * seek bar is hidden and the ad label shown; false undoes each step.
     */
    private fun updatePlayingState(isPlaying: Boolean) {
        if (isPlaying) {
            val grey = ContextCompat.getColor(this, R.color.fallback_light)
            ImageViewCompat.setImageTintList(
                castMuteImageView,
                ColorStateList.valueOf(
                    grey
                )
            )
            ImageViewCompat.setImageTintList(
                castSubtitleImageView,
                ColorStateList.valueOf(
                    grey
                )
            )
            ImageViewCompat.setImageTintList(
                castRewindImageView,
                ColorStateList.valueOf(
                    grey
                )
            )
            castMuteImageView.isClickable = false
            castSubtitleImageView.isClickable = false
            castRewindImageView.isClickable = false

            castSeekBar.visibility = View.INVISIBLE
            adTextView.visibility = View.VISIBLE
        } else {
            val white = ContextCompat.getColor(this, R.color.white)
            ImageViewCompat.setImageTintList(castMuteImageView, ColorStateList.valueOf(white))
            ImageViewCompat.setImageTintList(castSubtitleImageView, ColorStateList.valueOf(white))
            ImageViewCompat.setImageTintList(castRewindImageView, ColorStateList.valueOf(white))
            castMuteImageView.isClickable = true
            castSubtitleImageView.isClickable = true
            castRewindImageView.isClickable = true

            castSeekBar.visibility = View.VISIBLE
            adTextView.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds the new set of active tracks from the receiver's current ids, sets it on the remote
     * client and sends the same list to the receiver over the app namespace.
     */
    private fun onSubtitleTrackSelected(idToAdd: Long, idToRemove: Long) {
        val activeTrackIds = remoteMediaClient()?.mediaStatus?.activeTrackIds?.toList() ?: emptyList()
        val mutableActiveTrackIds = activeTrackIds.toMutableList().apply {
            // -1 means no track on that side, e.g. choosing the "not activated" row passes -1 to
            // add, so only the old subtitle is removed.
            if (idToRemove != -1L) {
                remove(idToRemove)
            }
            if (idToAdd != -1L) {
                add(idToAdd)
            }
        }

        remoteMediaClient()?.setActiveMediaTracks(mutableActiveTrackIds.toLongArray())
        // Ids are joined with a pipe, so [1, 4] gives "1|4" after the prefix.
        val activeTrackIdsStr = mutableActiveTrackIds.joinToString("|")

        sessionManager
            .currentCastSession
            ?.sendMessage(
                CastMessagingConstant.NAMESPACE.message,
                "${CastMessagingConstant.ACTIVE_TRACKS_ID_PREFIX.message}$activeTrackIdsStr"
            )
    }

    /**
     * Maps 0 to mute, 1 to 33 to low, 34 to 66 to medium and the rest to high; e.g. 50 gives level
     * 2.
     */
    private fun updateVolumeIcon(volumePercentage: Int) {
        val newLevel = when {
            volumePercentage == 0 -> 0
            volumePercentage in 1..33 -> 1
            volumePercentage in 34..66 -> 2
            else -> 3
        }
        // The drawable is only replaced when the level changes, not on every slider step.
        if (newLevel != volumeLevel) {
            volumeLevel = newLevel
            volumeImageView.setImageResource(when (newLevel) {
                0 -> R.drawable.ic_volume_mute_ftv
                1 -> R.drawable.ic_volume_down
                2 -> R.drawable.ic_volume_medium_ftv
                else -> R.drawable.ic_volume_up
            })
        }
    }

    // region UI visibility

    private fun hideViewAfterFade(view: View) {
        view.visibility = View.GONE
    }

    private fun hideImageViewAfterFade(view: ImageView) {
        view.visibility = View.GONE
    }

    /**
     * Fills the slider with the current receiver volume, fades the three action buttons out over
     * 300 ms and fades the volume controls in after a 500 ms delay.
     */
    private fun showVolumeControls() {
        sessionManager.currentCastSession?.let {
            volumeSeekbar.progress = (it.volume * 100).toInt()
        }
        // Hide the buttons
        for (button in listOf(castMuteImageView, tunnelListImageView, castSubtitleImageView)) {
            // Each button is set to GONE only after its fade ends, so it takes no taps while the
            // volume controls are shown.
            button.animate()
                .setStartDelay(0)
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    hideImageViewAfterFade(button)
                }
                .start()
        }
        // Show the volume controls
        for (view in listOf<View>(volumeSeekbar, volumeImageView, closeVolumeImageView)) {
            view.visibility = View.VISIBLE
            view.alpha = 0f
            view.animate()
                .setStartDelay(500)
                .alpha(1f)
                .setDuration(300)
                .start()
        }
    }

    /**
     * Reverse of showVolumeControls, with the same timing, bringing back the three action buttons.
     */
    private fun hideVolumeControls() {
        // Hide the volume controls
        for (view in listOf<View>(volumeSeekbar, volumeImageView, closeVolumeImageView)) {
            view.animate()
                .setStartDelay(0)
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    hideViewAfterFade(view)
                }
                .start()
        }
        // Show the buttons
        for (button in listOf(castMuteImageView, tunnelListImageView, castSubtitleImageView)) {
            button.visibility = View.VISIBLE
            button.alpha = 0f
            button.animate()
                .setStartDelay(500)
                .alpha(1f)
                .setDuration(300)
                .start()
        }
    }

    /**
     * Fills both lists and fades the track panel in; the subtitle list always starts with a "not
     * activated" row.
     */
    private fun showTrackSelection(audios: List<MediaTrackDisplayable>, subtitles: List<MediaTrackDisplayable>) {
        // The row uses id -1 and is marked selected only when no subtitle track is active.
        val nonActiveSubtitle = MediaTrackDisplayable(-1L, resources.getString(R.string.not_activated), subtitles.none { it.isSelected })
        audioAdapter.setList(audios)
        subtitleAdapter.setList(listOf(nonActiveSubtitle).plus(subtitles))

        // Show panel
        subtitleContainer.alpha = 0f
        subtitleContainer.visibility = View.VISIBLE
        subtitleContainer.animate().alpha(1f).start()
    }

    /**
     * Fades the tunnel list in from transparent and reports the open to the view model.
     */
    private fun showTunnelPanel() {
        tunnelContainer.alpha = 0f
        tunnelContainer.visibility = View.VISIBLE
        tunnelContainer.animate().alpha(1f).start()
        playerViewModel.notifyCastLiveOrReplayPlayListClick()
    }

    /**
     * The panel becomes GONE only after the fade ends, so the back handler still sees it as
     * visible while it fades.
     */
    private fun hideSubtitleContainer() {
        subtitleContainer.animate().alpha(0f).withEndAction {subtitleContainer.visibility = View.GONE }.start()
    }

    private fun hideTunnelContainer() {
        tunnelContainer.animate().alpha(0f).withEndAction { tunnelContainer.visibility = View.GONE }.start()
    }

    // endregion
}
