/*
 * Runs a full-screen remote control for the current Cast session: it reads the receiver's media
 * info and custom data, binds transport controls through UIMediaController and loads page and
 * video view models for the item being played. Control goes from onCreate to initView, which waits
 * until the receiver plays the requested video, then to injectAndBindViews, which injects the view
 * models and starts observing them. View model states decide which next and previous videos are
 * queued on the receiver, and receiver metadata updates feed back into the view model through
 * updatePageFromMetadata.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.filterNotNull
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController

import fr.telrobex.common.data.chromecast.CastMessagingConstant
import fr.telrobex.common.data.chromecast.VideoCastingInformation
import fr.telrobex.common.data.chromecast.VideoCastingInformationTransformer
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.domain.analytics.ButtonActionType
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerChromecastComponent
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerPageModule
import fr.telrobex.yatta.presentation.internal.di.modules.PlayerVideoModule
import fr.telrobex.yatta.presentation.internal.utils.CastUtils
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageDisplayState
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageViewModel
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoViewModel
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

import org.json.JSONObject

/**
 * Listens to the remote media client for status and metadata changes and to clicks from the tunnel
 * list; viewModel and videoViewModel are set only by injectDependencies.
 */
open class YattaCastControlActivity : AppCompatActivity(), RemoteMediaClient.Listener, OnItemContentClickListener {

    /**
     * Read from the receiver's custom data in initView; chooses live or replay controls and stops
     * position saving for live.
     */
    private var isLive = false

    /**
     * Id the receiver reports, used as the result code and to ignore metadata updates for the item
     * already shown.
     */
    private var currentVideoId: Int = 0
    /**
     * Last previous and next videos queued on the receiver; updatePageFromMetadata matches
     * incoming ids against them, and the bind methods compare new ids with them so the same item
     * isn't queued twice.
     */
    private var previousVideo: Video? = null
    private var nextVideo: Video? = null
    private lateinit var sessionManager: SessionManager
    /**
     * Last volume icon bucket drawn; -1 makes the first updateSoundIcon call always set an icon.
     */
    private var lastVolume = -1
    private var channelUrl = ""
    /**
     * Receiver's active track ids, refreshed in onMetadataUpdated.
     */
    private var activeTrackIds: List<Long> = emptyList()
    /**
     * Both track lists report picks through onSubtitleTrackSelected, which swaps one id for
     * another in the receiver's active tracks whatever the track type.
     */
    private val audioRecyclerViewAdapter = MediaTrackAdapter(::onSubtitleTrackSelected)
    private val subtitlesRecyclerViewAdapter =
        MediaTrackAdapter(::onSubtitleTrackSelected)
    private lateinit var uiController: UIMediaController
    lateinit var viewModel: PlayerPageViewModel
    lateinit var videoViewModel: PlayerVideoViewModel

    /**
     * Each view below is looked up on first access, so none may be read before setContentView runs
     * in onCreate.
     */
    private val subtitlesRecyclerView by lazy { findViewById<RecyclerView>(R.id.subtitlesRecyclerView) }
    private val audioRecyclerView by lazy { findViewById<RecyclerView>(R.id.audioRecyclerView) }
    private val castRootView by lazy { findViewById<ConstraintLayout>(R.id.castRootView) }
    private val castToolbar by lazy { findViewById<Toolbar>(R.id.castToolbar) }
    private val castNextImageView by lazy { findViewById<ImageView>(R.id.castNextImageView) }
    private val castPreviousImageView by lazy { findViewById<ImageView>(R.id.castPreviousImageView) }
    private val castLiveProgressbar by lazy { findViewById<ProgressBar>(R.id.castLiveProgressbar) }
    private val castSeekBar by lazy { findViewById<SeekBar>(R.id.castSeekBar) }
    private val castRewindImageView by lazy { findViewById<ImageView>(R.id.castRewindImageView) }
    private val castRewindTextView by lazy { findViewById<TextView>(R.id.castRewindTextView) }
    private val castForwardImageView by lazy { findViewById<ImageView>(R.id.castForwardImageView) }
    private val castForwardTextView by lazy { findViewById<TextView>(R.id.castForwardTextView) }
    private val castChannelLogo by lazy { findViewById<ChannelLogo>(R.id.castChannelLogo) }
    private val castLabelStamp by lazy { findViewById<LabelStamp>(R.id.castLabelStamp) }
    private val tunnelListImageView by lazy { findViewById<ImageView>(R.id.tunnelListImageView) }
    private val castDurationTextView by lazy { findViewById<TextView>(R.id.castDurationTextView) }
    private val castPositionTextView by lazy { findViewById<TextView>(R.id.castPositionTextView) }
    private val castDismissImageView by lazy { findViewById<ImageView>(R.id.castDismissImageView) }
    private val castSubtitleImageView by lazy { findViewById<ImageView>(R.id.castSubtitleImageView) }
    private val castTunnelRecyclerView by lazy { findViewById<RecyclerView>(R.id.castTunnelRecyclerView) }
    private val castSubtitleCloseImageView by lazy { findViewById<ImageView>(R.id.castSubtitleCloseImageView) }
    private val castTunnelCloseImageView by lazy { findViewById<ImageView>(R.id.castTunnelCloseImageView) }
    private val subtitleContainer by lazy { findViewById<ConstraintLayout>(R.id.subtitleContainer) }
    private val tunnelContainer by lazy { findViewById<FrameLayout>(R.id.tunnelContainer) }
    private val castTitleTextView by lazy { findViewById<TextView>(R.id.castTitleTextView) }
    private val castSubtitleTextView by lazy { findViewById<TextView>(R.id.castSubtitleTextView) }
    private val castTunnelTitle by lazy { findViewById<TextView>(R.id.castTunnelTitle) }
    private val castMuteImageView by lazy { findViewById<ImageView>(R.id.castMuteImageView) }
    private val adTextView by lazy { findViewById<TextView>(R.id.adTextView) }
    private val closeVolumeImageView by lazy { findViewById<ImageView>(R.id.closeVolumeImageView) }
    private val volumeSeekbar by lazy { findViewById<SeekBar>(R.id.volumeSeekbar) }
    private val castPlayImageView by lazy { findViewById<ImageView>(R.id.castPlayImageView) }
    private val volumeImageView by lazy { findViewById<ImageView>(R.id.volumeImageView) }
    private val castProgressBar by lazy { findViewById<ProgressBar>(R.id.castProgressBar) }
    private val castPreviewImageView by lazy { findViewById<ImageView>(R.id.castPreviewImageView) }
    /**
     * Tunnel list adapter with this activity as click listener, so picks arrive in onContentClick.
     */
    private val adapter by lazy { PlayerSliderAdapter(this, true) }
    /**
     * Client and callback are kept so onDestroy unregisters from the same client it registered on.
     */
    private var metadataCallback: RemoteMediaClient.Callback? = null
    private var callbackClient: RemoteMediaClient? = null
    private var castListener: Cast.Listener? = null

    /**
     * uiController and sessionManager are set first because every later step reads them. With no
     * current Cast session the activity finishes, though the rest of onCreate still runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiController = UIMediaController(this)
        uiController.setPostRemoteMediaClientListener(this)
        sessionManager = CastContext.getSharedInstance(this).sessionManager
        setAnimation()
        if (sessionManager.currentCastSession == null) {
            finish()
        }
        // Receiver messages on the app namespace are matched against CastMessagingConstant by
        // text; an unknown message does nothing.
        sessionManager.currentCastSession?.setMessageReceivedCallbacks(CastMessagingConstant.NAMESPACE.message) { _, _, message ->
            when (CastMessagingConstant.values().firstOrNull { it.message == message }) {
                CastMessagingConstant.START_ADS_SESSION -> setAdPlaying(true)
                CastMessagingConstant.END_ADS_SESSION -> setAdPlaying(false)
                CastMessagingConstant.USER_BACK_PRESS -> finish()
                CastMessagingConstant.USER_END_CAST_CONTEXT -> sessionManager.endCurrentSession(true)
                else -> Unit
            }
        }
        setContentView(R.layout.activity_cast_control)
        // Phones stay locked in the current orientation; tablets may rotate.
        if (FtvUtils.isTablet().not()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        // With no media info yet, one retry follows 300 ms later; otherwise the view is built now.
        val mediaInfo = uiController.remoteMediaClient?.mediaInfo
        if (mediaInfo == null) {
            retrySoon()
        } else {
            initView(mediaInfo)
        }

        setupToolbar()

        subtitlesRecyclerView.layoutManager = LinearLayoutManager(this)
        audioRecyclerView.layoutManager = LinearLayoutManager(this)
        subtitlesRecyclerView.adapter = subtitlesRecyclerViewAdapter
        audioRecyclerView.adapter = audioRecyclerViewAdapter
        // Controls start enabled until the receiver sends an ad start message.
        setAdPlaying(false)
    }

    /**
     * Removes the message callback, metadata callback and volume listener this activity added to
     * the session.
     */
    override fun onDestroy() {
        sessionManager.currentCastSession?.removeMessageReceivedCallbacks(CastMessagingConstant.NAMESPACE.message)
        metadataCallback?.let { callbackClient?.unregisterCallback(it) }
        castListener?.let { sessionManager.currentCastSession?.removeCastListener(it) }
        super.onDestroy()
    }

    /**
     * Single retry: after 300 ms the activity builds its view, or finishes if the receiver still
     * has no media.
     */
    private fun retrySoon() {
        castRootView.postDelayed({
            val mediaInfo = getRemoteMediaClient()?.mediaInfo
            if (mediaInfo == null) {
                finish()
            } else {
                initView(mediaInfo)
            }
        }, 300)
    }

    /**
     * Retries every 500 ms with no limit while media info is missing. initView can call back here
     * while the id still differs from the requested one, so retrying goes on until the receiver
     * plays the video named in the intent.
     */
    private fun retryInjection() {
        castRootView.postDelayed({
            getRemoteMediaClient()?.mediaInfo?.let {
                initView(it)
            } ?: retryInjection()
        }, 500)
    }

    private fun setupToolbar() {
        setSupportActionBar(castToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(
                VectorDrawableCompat.create(resources, R.drawable.ic_arrow_left_24dp, theme)
            )
        }
    }

    /**
     * Without custom data only replay controls are set and no view model is loaded. With custom
     * data the live flag, id and channel are read first, as injectDependencies passes them to
     * PlayerPageModule.
     */
    private fun initView(mediaInfo: MediaInfo) {
        val customData = mediaInfo.customData

        if (customData == null) {
            setLiveMode(false)
        } else {
            val video = VideoCastingInformationTransformer().fromJson(customData)
            isLive = video.isLive
            currentVideoId = video.id
            channelUrl = video.channelUrl.orEmpty()

            // -1 means no particular video was asked for. Example: the intent asks for 12 while
            // the receiver still reports 9, so binding waits in retryInjection until the receiver
            // reports 12.
            val selectedId = intent.getIntExtra("video_id", -1)
            if (selectedId == -1 || currentVideoId == selectedId) {
                injectAndBindViews(video)
            } else {
                retryInjection()
            }
        }
    }

    /**
     * injectDependencies sets viewModel and videoViewModel, which observeViewModels and load read,
     * so neither call may move above it. setResult sends the current video id as the result code.
     */
    private fun injectAndBindViews(video: VideoCastingInformation) {
        bindView()
        setLiveMode(isLive)
        setResult(currentVideoId)
        injectDependencies()
        val yattaVideo = video.toYattaVideo()
        observeViewModels()
        videoViewModel.load(yattaVideo, TrackingMarker.ABSENT)

        // Update the page when the item played on the receiver changes
        val remoteMediaClient: RemoteMediaClient? = getRemoteMediaClient()
        // Registered after injection because updatePageFromMetadata reads videoViewModel.
        val callback = object : RemoteMediaClient.Callback() {
            override fun onMetadataUpdated() {
                super.onMetadataUpdated()
                updatePageFromMetadata()
            }
        }
        metadataCallback = callback
        callbackClient = remoteMediaClient
        remoteMediaClient?.registerCallback(callback)
    }

    private fun observeViewModels() {
        // A live Success state schedules another page load one minute later and refreshes the live
        // bar, so each further live Success repeats the cycle.
        viewModel.displayState.observe(this) { displayState ->
            if (displayState is PlayerPageDisplayState.SuccessVideo.Success && displayState.video.isLive) {
                setTimerForRefresh()
                configureLiveProgressBar(displayState.video)
            }
        }
        // Null states are skipped. In live mode skip buttons stay hidden; in replay each state
        // sets their visibility and queues the current next and previous videos on the receiver.
        videoViewModel.playerVideoState.filterNotNull().asLiveData().observe(this) { state ->
            if (isLive) {
                castNextImageView.visibility = View.INVISIBLE
                castPreviousImageView.visibility = View.INVISIBLE
            } else {
                castNextImageView.visibility =
                    if (state.showNextButton) View.VISIBLE else View.INVISIBLE
                castPreviousImageView.visibility =
                    if (state.showPreviousButton) View.VISIBLE else View.INVISIBLE
                bindNextVideo()
                bindPreviousVideo()
            }
        }
    }

    /**
     * Live shows the channel logo, live stamp and a read-only progress bar and hides seek and skip
     * controls; replay shows seek, rewind and forward controls and lets UIMediaController keep the
     * position and duration texts current.
     */
    private fun setLiveMode(liveState: Boolean) {
        if (liveState) {
            castLiveProgressbar.visibility = View.VISIBLE
            castSeekBar.visibility = View.INVISIBLE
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
        } else {
            castRewindImageView.visibility = View.VISIBLE
            castRewindTextView.visibility = View.VISIBLE
            castForwardImageView.visibility = View.VISIBLE
            castForwardTextView.visibility = View.VISIBLE
            tunnelListImageView.visibility = View.VISIBLE
            castSeekBar.alpha = 1f
            castSeekBar.visibility = View.VISIBLE
            castSeekBar.isEnabled = true
            castLiveProgressbar.visibility = View.GONE
            uiController.bindTextViewToStreamPosition(
                castPositionTextView as TextView,
                true
            )
            uiController.bindTextViewToStreamDuration(castDurationTextView as TextView)
            castLabelStamp.visibility = View.GONE
            castChannelLogo.visibility = View.GONE
        }
    }

    /**
     * broadcastHoursText is split at the first " à ": "20h00 à 21h00" gives 20h00 on the left and
     * 21h00 on the right. Without that separator both texts show the whole string; a null text
     * clears both.
     */
    private fun configureLiveProgressBar(video: Video) {
        castPositionTextView.setText(video.broadcastHoursText?.substringBefore(" à "))
        castDurationTextView.setText(video.broadcastHoursText?.substringAfter(" à "))
        castLiveProgressbar.progress = video.progress
        castChannelLogo.setChannelLogo(video.channelUrl.toChannelType())
    }

    /**
     * Starts from the receiver's current active ids, removes the old id and adds the new one,
     * skipping ID_UNUSED_TRACK on either side. Example: active [1, 5], picking subtitle 7 in place
     * of 5 gives [1, 7]; picking the off entry gives [1]. The same list goes out as a message, the
     * prefix followed by "1|7".
     */
    internal fun onSubtitleTrackSelected(idToAdd: Long, idToRemove: Long) {
        val currentList = getRemoteMediaClient()?.mediaStatus?.activeTrackIds?.toList() ?: emptyList()
        val mutableList = currentList.toMutableList()
        if (idToRemove != ID_UNUSED_TRACK) {
            mutableList.remove(idToRemove)
        }
        if (idToAdd != ID_UNUSED_TRACK) {
            mutableList.add(idToAdd)
        }
        getRemoteMediaClient()?.setActiveMediaTracks(mutableList.toLongArray())

        val trackIds = mutableList.joinToString("|")
        sessionManager.currentCastSession?.sendMessage(
            CastMessagingConstant.NAMESPACE.message,
            CastMessagingConstant.ACTIVE_TRACKS_ID_PREFIX.message + trackIds
        )
    }

    /**
     * Missing media info, missing custom data or a non-Int id ends the update. Next and previous
     * are checked first and select the video only if the view model isn't already on it. Example:
     * the receiver autoplays queued next video 42, so nextVideo matches and selectVideoById(42)
     * moves the view model along.
     */
    private fun updatePageFromMetadata() {
        val mediaInfo = getRemoteMediaClient()?.mediaInfo ?: return
        val customData = mediaInfo.customData ?: return
        val id = customData["id"] as? Int ?: return

        when {
            id == nextVideo?.id -> {
                if (videoViewModel.currentVideo == null || nextVideo!!.id != videoViewModel.currentVideo!!.id) {
                    videoViewModel.selectVideoById(nextVideo!!.id)
                }
            }

            id == previousVideo?.id -> {
                if (videoViewModel.currentVideo == null || previousVideo!!.id != videoViewModel.currentVideo!!.id) {
                    videoViewModel.selectVideoById(previousVideo!!.id)
                }
            }

            // A new live id with a String channelUrl is recorded and its channel page reloaded.
            id != currentVideoId && customData["isLive"] as Boolean && customData["channelUrl"] is String -> {
                currentVideoId = id
                viewModel.refreshChannel(customData["channelUrl"] as String)
            }

            // Any other new id is looked up in the tunnel and selected if found.
            id != currentVideoId && videoViewModel.currentVideo?.id != id -> {
                videoViewModel.tunnelVideos.firstOrNull { it.id == id }?.let {
                    videoViewModel.selectVideoById(it.id)
                }
            }
        }
    }


    /**
     * The click loads the next video with the tunnel minus its first entry. The queue item
     * autoplays and preloads 20 seconds ahead, and is appended only when the next id changes,
     * since each state emission calls this again. With no next video the click is cleared.
     */
    private fun bindNextVideo() {
        videoViewModel.nextVideo?.let { video ->
            val isNewNext = nextVideo?.id != video.id
            nextVideo = video
            val tunnel = videoViewModel.tunnelVideos.drop(1)
            castNextImageView.setOnClickListener {
                launchVideo(video, tunnel)
                videoViewModel.notifyCastButtonActionTypeClick(ButtonActionType.NEXT)
            }

            val newMediaQueueItem = MediaQueueItem.Builder(CastUtils.buildMediaInfo(video, tunnel))
                .setAutoplay(true)
                .setPreloadTime(20.0)
                .build()

            if (isNewNext) {
                getRemoteMediaClient()?.queueAppendItem(newMediaQueueItem, JSONObject())
            }
        } ?: castNextImageView.setOnClickListener(null)
    }

    /**
     * Like bindNextVideo, but the click passes the whole tunnel and the item is inserted before
     * the receiver's current item, or appended when the status has no current item id.
     */
    private fun bindPreviousVideo() {
        videoViewModel.previousVideo?.let { video ->
            val isNewPrevious = previousVideo?.id != video.id
            previousVideo = video
            val tunnel = videoViewModel.tunnelVideos
            castPreviousImageView.setOnClickListener {
                launchVideo(video, tunnel)
                videoViewModel.notifyCastButtonActionTypeClick(ButtonActionType.PREVIOUS)
            }

            val newMediaQueueItem = MediaQueueItem.Builder(CastUtils.buildMediaInfo(video, tunnel))
                .setAutoplay(true)
                .setPreloadTime(20.0)
                .build()

            if (isNewPrevious) {
                getRemoteMediaClient()?.let { client ->
                    client.queueInsertItems(
                        arrayOf(newMediaQueueItem),
                        client.mediaStatus?.currentItemId ?: MediaQueueItem.INVALID_ITEM_ID,
                        JSONObject()
                    )
                }
            }
        } ?: castPreviousImageView.setOnClickListener(null)
    }

    /**
     * Loads the video on the receiver and sets its id as the result code.
     */
    private fun launchVideo(video: Video, tunnel: List<Video>) {
        getRemoteMediaClient()?.load(
            MediaLoadRequestData.Builder()
                .setMediaInfo(CastUtils.buildMediaInfo(video, tunnel))
                .build()
        )
        setResult(video.id)
    }

    /**
     * Open and visible for tests so a subclass can supply the view models another way; it reads
     * currentVideoId, isLive and channelUrl, so it must run after initView sets them.
     */
    @VisibleForTesting
    open fun injectDependencies() {
        DaggerChromecastComponent.builder()
            .trackingComponent((application as YattaApplication).trackingComponent)
            .playerVideoModule(PlayerVideoModule(this))
            .playerPageModule(
                PlayerPageModule(
                    fragment = this,
                    videoId = currentVideoId.toString(),
                    deeplinkUrl = "",
                    isLive = isLive,
                    channelUrl = channelUrl,
                    pageNumber = 0,
                    sliderType = "",
                    thumbnailPosition = ""
                )
            )
            .build()
            .inject(this)
    }

    /**
     * Click handlers read videoViewModel only when tapped. The seek bar is refreshed every 1000
     * ms.
     */
    private fun bindView() {
        bindPreview()
        castDismissImageView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
            videoViewModel.notifyCastButtonActionTypeClick(ButtonActionType.CLOSE_CONTROLLER)
        }
        uiController.bindSeekBar(castSeekBar as SeekBar, 1000)
        bindPlayButton()
        castSubtitleImageView.setOnClickListener { audioAndSubtitleClick() }
        with(castTunnelRecyclerView) {
            layoutManager = LinearLayoutManager(this@YattaCastControlActivity).apply {
                orientation = RecyclerView.VERTICAL
            }
            adapter = this@YattaCastControlActivity.adapter
        }
        tunnelListImageView.setOnClickListener { tunnelClick() }
        bindMuteView()
        bindRewind()

        castSubtitleCloseImageView.setOnClickListener {
            subtitleContainer.animate().alpha(0f).withEndAction {
                subtitleContainer.visibility = View.GONE
            }.start()
        }
        castTunnelCloseImageView.setOnClickListener {
            tunnelContainer.animate().alpha(0f).withEndAction {
                tunnelContainer.visibility = View.GONE
            }.start()
        }

        uiController.bindTextViewToMetadataOfCurrentItem(
            castTitleTextView as TextView,
            MediaMetadata.KEY_TITLE
        )
        uiController.bindTextViewToMetadataOfCurrentItem(
            castSubtitleTextView as TextView,
            MediaMetadata.KEY_SUBTITLE
        )
    }

    /**
     * Live shows all live lists flattened into one list; replay shows a copy of the tunnel. The
     * panel fades in from alpha 0.
     */
    private fun tunnelClick() {
        val items = if (isLive) {
            castTunnelTitle.setText(R.string.live)
            videoViewModel.liveVideoLists.flatten()
        } else {
            castTunnelTitle.setText(R.string.tunnel_cast_title)
            videoViewModel.tunnelVideos.toList()
        }
        adapter.setList(items.map { PlayerSliderItem.VideoItem(it) })
        tunnelContainer.alpha = 0f
        tunnelContainer.visibility = View.VISIBLE
        tunnelContainer.animate().alpha(1f).start()

        videoViewModel.notifyCastLiveOrReplayPlayListClick()
    }

    /**
     * Fewer than two tracks shows a toast and no panel. Subtitles are limited to text tracks with
     * content type application/mp4; labels fall back from name to language to empty, and an item
     * is selected when its id is among the receiver's active ids.
     */
    private fun audioAndSubtitleClick() {
        val audios: List<MediaTrackDisplayable>
        val subtitles: List<MediaTrackDisplayable>
        val mediaInfo = getRemoteMediaClient()?.mediaInfo
        val tracks = mediaInfo?.mediaTracks

        if (tracks == null || tracks.size < 2) {
            Toast.makeText(
                this,
                "Pas de sous titre ou de piste audio disponible",
                Toast.LENGTH_LONG
            ).show()
        } else {
            val activeIds = getRemoteMediaClient()?.mediaStatus?.activeTrackIds?.toList() ?: emptyList()
            subtitles = tracks
                .filter { it.type == MediaTrack.TYPE_TEXT && it.contentType == "application/mp4" }
                .map {
                    MediaTrackDisplayable(
                        id = it.id,
                        label = it.name ?: it.language ?: "",
                        isSelected = it.id in activeIds
                    )
                }
            audios = tracks
                .filter { it.type == MediaTrack.TYPE_AUDIO }
                .map {
                    MediaTrackDisplayable(
                        id = it.id,
                        label = it.name ?: it.language ?: "",
                        isSelected = it.id in activeIds
                    )
                }
            showCaptions(audios, subtitles)
        }
        videoViewModel.notifyCastButtonActionTypeClick(ButtonActionType.AUDIO_SUBTITLE)
    }

    /**
     * An off entry with ID_UNUSED_TRACK heads the subtitle list and is selected when no subtitle
     * is active; picking it only removes the current subtitle.
     */
    private fun showCaptions(
        audios: List<MediaTrackDisplayable>,
        subtitles: List<MediaTrackDisplayable>
    ) {
        val notActivatedLabel = resources.getString(R.string.not_activated)
        val noSubtitleSelected = subtitles.none { it.isSelected }
        val offItem = MediaTrackDisplayable(ID_UNUSED_TRACK, notActivatedLabel, noSubtitleSelected)

        audioRecyclerViewAdapter.setList(audios)

        subtitlesRecyclerViewAdapter.setList(listOf(offItem) + subtitles)

        subtitleContainer.alpha = 0f
        subtitleContainer.visibility = View.VISIBLE
        subtitleContainer.animate().alpha(1f).start()
    }

    /**
     * During an ad the mute, subtitle and rewind buttons are greyed and made unclickable and the
     * seek bar is hidden; the other branch restores them.
     */
    private fun setAdPlaying(isPlaying: Boolean) {
        if (isPlaying) {
            val disableButtonColor = ContextCompat.getColor(this, R.color.fallback_light)
            ImageViewCompat.setImageTintList(castMuteImageView, ColorStateList.valueOf(disableButtonColor))
            ImageViewCompat.setImageTintList(castSubtitleImageView, ColorStateList.valueOf(disableButtonColor))
            ImageViewCompat.setImageTintList(castRewindImageView, ColorStateList.valueOf(disableButtonColor))
            castMuteImageView.isClickable = false
            castSubtitleImageView.isClickable = false
            castRewindImageView.isClickable = false
            castSeekBar.visibility = View.INVISIBLE
            adTextView.visibility = View.VISIBLE
        } else {
            val enabledButtonColor = ContextCompat.getColor(this, R.color.white)
            ImageViewCompat.setImageTintList(castMuteImageView, ColorStateList.valueOf(enabledButtonColor))
            ImageViewCompat.setImageTintList(castSubtitleImageView, ColorStateList.valueOf(enabledButtonColor))
            ImageViewCompat.setImageTintList(castRewindImageView, ColorStateList.valueOf(enabledButtonColor))
            castMuteImageView.isClickable = true
            castSubtitleImageView.isClickable = true
            castRewindImageView.isClickable = true
            castSeekBar.visibility = View.VISIBLE
            adTextView.visibility = View.INVISIBLE
        }
    }

    /**
     * Each button seeks 10 000 ms from the approximate position, so 65 000 becomes 55 000 or 75
     * 000. The icon turns 45 degrees and back, 300 ms each way, and the label shows the signed
     * jump while it rises 75 px, then returns to "10".
     */
    private fun bindRewind() {
        castRewindImageView.setOnClickListener {
            getRemoteMediaClient()?.let {
                it.seek(
                    MediaSeekOptions.Builder()
                        .setPosition(it.approximateStreamPosition - 10 * 1000)
                        .build()
                )
            }
            castRewindImageView.animate().rotationBy(-45f).setDuration(300).withEndAction {
                castRewindImageView.animate().rotationBy(45f).setDuration(300).start()
            }
                .start()
            castRewindTextView.animate()
                .withStartAction {
                    castRewindTextView.text = "-10"
                }
                .setDuration(500).translationY(-75f)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    castRewindTextView.text = "10"
                    castRewindTextView.translationY = 0f
                }.start()
            videoViewModel.notifyCastButtonActionTypeClick(ButtonActionType.REWIND_TEN_SECOND)
        }

        castForwardImageView.setOnClickListener {
            getRemoteMediaClient()?.let {
                it.seek(
                    MediaSeekOptions.Builder()
                        .setPosition(it.approximateStreamPosition + 10 * 1000)
                        .build()
                )
            }
            castForwardImageView.animate().rotationBy(45f).setDuration(300).withEndAction {
                castForwardImageView.animate().rotationBy(-45f).setDuration(300).start()
            }
                .start()
            castForwardTextView.animate()
                .withStartAction {
                    castForwardTextView.text = "+10"
                }
                .setDuration(500).translationY(-75f)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    castForwardTextView.text = "10"
                    castForwardTextView.translationY = 0f
                }.start()
            videoViewModel.notifyCastButtonActionTypeClick(ButtonActionType.ADVANCE_TEN_SECOND)
        }
    }


    /**
     * The Cast listener copies session volume, 0.0 to 1.0, onto the 0 to 100 seek bar. Only drags
     * by the user write back to the session, so listener updates don't echo; progress 45 sets
     * volume 0.45.
     */
    private fun bindMuteView() {
        val listener = object : Cast.Listener() {
            override fun onVolumeChanged() {
                sessionManager.currentCastSession?.let {
                    volumeSeekbar.progress = (it.volume * 100).toInt()
                }
            }
        }
        castListener = listener
        sessionManager.currentCastSession?.addCastListener(listener)

        castMuteImageView.setOnClickListener {
            expandVolumeControl()
            videoViewModel.notifyCastButtonActionTypeClick(ButtonActionType.VOLUME)
        }
        closeVolumeImageView.setOnClickListener {
            dismissVolumeControl()
        }

        volumeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            override fun onProgressChanged(seekBar: SeekBar?, vol: Int, fromUser: Boolean) {
                updateSoundIcon(vol)
                if (fromUser) {
                    val vol = vol / 100.0
                    sessionManager.currentCastSession?.volume = vol
                }
            }
        })
    }

    /**
     * Buckets: 0 is mute, 1 to 33 low, 34 to 66 medium, above that high, so 50 gives the medium
     * icon. The image changes only when the bucket does.
     */
    private fun updateSoundIcon(volummPourcent: Int) {
        val newVolume = when (volummPourcent) {
            0 -> 0
            in 1..33 -> 1
            in 34..66 -> 2
            else -> 3
        }

        if (newVolume != lastVolume) {
            lastVolume = newVolume
            val drawable = when (newVolume) {
                0 -> R.drawable.ic_volume_mute_ftv
                1 -> R.drawable.ic_volume_down
                2 -> R.drawable.ic_volume_medium_ftv
                else -> R.drawable.ic_volume_up
            }
            volumeImageView.setImageResource(drawable)
        }
    }

    /**
     * Volume controls fade out over 300 ms and then go GONE; the buttons fade back in after a 500
     * ms delay, once the fade-out has ended.
     */
    private fun dismissVolumeControl() {
        val toHide = listOf(
            volumeSeekbar,
            volumeImageView,
            closeVolumeImageView
        )
        val toShow = listOf(
            castMuteImageView,
            tunnelListImageView,
            castSubtitleImageView
        )
        toHide.forEach { view ->
            view.animate().setStartDelay(0).alpha(0f).setDuration(300).withEndAction {
                view.visibility = View.GONE
            }.start()
        }
        toShow.forEach { view ->
            view.visibility = View.VISIBLE
            view.alpha = 0f
            view.animate().setStartDelay(500).alpha(1f).setDuration(300).start()
        }
    }

    /**
     * Syncs the seek bar to session volume before showing it, then swaps the button row for the
     * volume controls with the same fades as dismissVolumeControl.
     */
    private fun expandVolumeControl() {
        sessionManager.currentCastSession?.let {
            volumeSeekbar.progress = (it.volume * 100).toInt()
        }


        val toHide = listOf(
            castMuteImageView,
            tunnelListImageView,
            castSubtitleImageView
        )
        val toShow = listOf(
            volumeSeekbar,
            volumeImageView,
            closeVolumeImageView
        )
        toHide.forEach { view ->
            view.animate().setStartDelay(0).alpha(0f).setDuration(300).withEndAction {
                view.visibility = View.GONE
            }.start()
        }
        toShow.forEach { view ->
            view.visibility = View.VISIBLE
            view.alpha = 0f
            view.animate().setStartDelay(500).alpha(1f).setDuration(300).start()
        }
    }

    override fun onAdBreakStatusUpdated() {
        // Nothing to do
    }

    /**
     * Caches active track ids whenever metadata changes and media info is present.
     */
    override fun onMetadataUpdated() {
        getRemoteMediaClient()?.let {
            if (it.mediaInfo != null) {
                activeTrackIds =
                    getRemoteMediaClient()?.mediaStatus?.activeTrackIds?.toList() ?: emptyList()
            }
        }
    }

    override fun onPreloadStatusUpdated() {
        // Nothing to do
    }

    override fun onQueueStatusUpdated() {
        // Nothing to do
    }

    override fun onSendingRemoteMediaRequest() {
        // Nothing to do
    }

    private fun getRemoteMediaClient() = sessionManager.currentCastSession?.remoteMediaClient

    /**
     * If any of the three drawables fails to load, the button stays unbound.
     */
    private fun bindPlayButton() {
        val drawablePlay =
            VectorDrawableCompat.create(resources, R.drawable.ic_play_ftv, theme) ?: return
        val drawablePause =
            VectorDrawableCompat.create(resources, R.drawable.ic_pause_ftv, theme) ?: return
        val drawableStop =
            VectorDrawableCompat.create(resources, R.drawable.ic_stop_full_ftv, theme) ?: return

        uiController.bindImageViewToPlayPauseToggle(
            castPlayImageView as ImageView,
            drawablePlay,
            drawablePause,
            drawableStop,
            castProgressBar as View,
            false
        )
    }

    /**
     * The window size from getMetrics is the image hint size; the given drawable stands in while
     * no image is shown.
     */
    private fun bindPreview() {
        val (width, height) = getMetrics()
        uiController.bindImageViewToImageOfCurrentItem(
            castPreviewImageView as ImageView,
            ImageHints(4, width, height),
            R.drawable.ic_image_ftv
        )
    }

    /**
     * Runs only after injection, for replay, with both values known. Position goes from
     * milliseconds to seconds and duration is multiplied by 60: 90 500 ms and 45 give 90 and 2700.
     */
    private fun savePosition() {
        if (::videoViewModel.isInitialized) {
            val currentPosition: Long? = getRemoteMediaClient()?.approximateStreamPosition
            val totalDuration: Long? = videoViewModel.currentVideo?.duration
            if (!isLive && currentPosition != null && totalDuration != null)
                videoViewModel.updateVideoProgress(
                    (currentPosition / 1000).toInt(),
                    totalDuration.toInt() * 60
                )
        }
    }

    /**
     * Each call posts its own page load one minute later on the main looper.
     */
    private fun setTimerForRefresh() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            viewModel.getPlayerPage()
        }, 60000L)
    }

    /**
     * Saves replay progress on each receiver status update.
     */
    override fun onStatusUpdated() {
        if (!isLive) {
            savePosition()
        }
    }

    /**
     * Enter and exit both slide from the bottom over 400 ms.
     */
    private fun setAnimation() {
        val enterTransition = Slide()
        enterTransition.slideEdge = Gravity.BOTTOM
        enterTransition.duration = 400L
        enterTransition.interpolator = DecelerateInterpolator()
        val exitTransition = Slide()
        exitTransition.slideEdge = Gravity.BOTTOM
        exitTransition.duration = 400L
        exitTransition.interpolator = DecelerateInterpolator()
        window.exitTransition = exitTransition
        window.enterTransition = enterTransition
    }

    /**
     * Only Video items act. The tunnel passed matches the item: flattened live lists for a live
     * item, the replay tunnel otherwise; the panel then fades out.
     */
    override fun onContentClick(
        content: Content?,
        contentPosition: Int,
        playlistName: String?,
        playlistType: String?,
        zoneProvenance: String?
    ) {
        if (content is Video) {
            launchVideo(
                content,
                if (content.isLive) videoViewModel.liveVideoLists.flatten() else videoViewModel.tunnelVideos
            )
            if (content.isLive) {
                configureLiveProgressBar(content)
            } else {
                videoViewModel.selectVideoById(content.id)
            }
            tunnelContainer.animate().alpha(0f).withEndAction {
                tunnelContainer.visibility = View.GONE
            }.start()
        }
    }

    /**
     * From API 30 the height leaves out top and bottom system bar insets; older versions read the
     * display metrics.
     */
    private fun getMetrics(): Pair<Int, Int> {
        val width: Int
        val height: Int

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = getSystemService(WindowManager::class.java).currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            width = windowMetrics.bounds.width()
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

    companion object {
        // Track id meaning "no track" (subtitles turned off)
        private const val ID_UNUSED_TRACK = -1L
    }
}

/**
 * Inside apply, this@toYattaVideo names the source while bare this is the new Video. One image URL
 * fills all three 16:9 sizes, and siId fills both idDiffusion and castId.
 */
internal fun VideoCastingInformation.toYattaVideo() = Video().apply {
    id = this@toYattaVideo.id
    this.title = this@toYattaVideo.title
    subTitle = this@toYattaVideo.subtitle
    programPath = this@toYattaVideo.programPath
    programLink = this@toYattaVideo.programLink
    programType = this@toYattaVideo.programType
    imageLarge16x9 = this@toYattaVideo.imageUrl
    imageXLarge16x9 = this@toYattaVideo.imageUrl
    imageXXLarge16x9 = this@toYattaVideo.imageUrl
    season = this@toYattaVideo.season
    episode = this@toYattaVideo.episode
    idDiffusion = this@toYattaVideo.siId
    castId = this@toYattaVideo.siId
    isLive = this@toYattaVideo.isLive
    channelUrl = this@toYattaVideo.channelUrl
    durationInSec = this@toYattaVideo.durationInSec
    beginDateReplay = this@toYattaVideo.beginDate
    endDateReplay = this@toYattaVideo.endDate
}
