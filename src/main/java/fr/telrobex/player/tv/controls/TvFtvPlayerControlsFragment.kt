/*
 * Keeps the TV player's control overlay in step with playback. The host first configures the
 * fragment with the adapter listener, events manager, attributes and tunnel listener, then
 * forwards player events. Each event updates the TvFtvPlayerAdapter and its leanback callback,
 * stores its data in fields, and pushes it to the current description row when one exists.
 * onMediaStarted replaces the transport glue, whose row presenter and primary actions are built
 * from the video current at that moment, and rebuilds the tunnel rows. When a description row is
 * bound, initDescriptionHolder copies the stored segments, timeshift state, highlights and sprite
 * sheets onto it.
 */
package fr.telrobex.player.tv.controls

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.PlaybackRowPresenter
import androidx.leanback.widget.PlaybackTransportRowPresenter
import androidx.leanback.widget.Presenter
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.state.FtvPlayerState
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.offline.FtvOfflineProvider
import fr.telrobex.player.tv.R
import fr.telrobex.player.tv.highlight.TvHighlightView
import fr.telrobex.player.tv.rows.TvFtvTunnelListener
import fr.telrobex.player.tv.rows.TvTunnelPresenter
import fr.telrobex.player.tv.views.SpriteSheetComponent
import fr.telrobex.player.tv.views.TvFtvPlayerSeekBar
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.ui.views.LivePreviewView
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.SpriteSheet
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.webservice.model.highlights.HighlightList
import fr.telrobex.player.ui.R as UiR

/**
 * The TV player's controls, over the player: a leanback transport row (the current video's
 * description, its seek bar and the control buttons) and, below it, the tunnel rows. Button
 * presses and seeks go to the player through [TvFtvPlayerAdapter]; the player's events come in
 * through the on* methods that [fr.telrobex.player.tv.TvUiManager] calls, which may run before
 * the fragment is added, so the state is kept here and applied to the views once they exist.
 */
@Suppress("TooManyFunctions")
class TvFtvPlayerControlsFragment : PlaybackSupportFragment() {

    /**
     * Carries events out to the host: the overlay's fade, the eco and accessibility buttons, video
     * start and completion, and a click on a tunnel card.
     */
    interface Listener {
        fun onEcoModeOpen()
        fun onAccessibilityOpen()
        fun onShowHighlightAccessibilityLayout(highlights: List<Highlight>?)
        fun isTouchExplorationEnabled(): Boolean
        fun onHideControls()
        fun onShowControls()
        fun onVideoStarted()
        fun onVideoCompleted()
        fun onZappingVideoSet(video: FtvMedia.FtvVideo, rowTitle: String?)
    }

    companion object {
        /**
         * The listener is set only here; a fragment the system recreates through the no-argument
         * constructor has none, which is why each call on it uses ?.
         */
        fun newInstance(listener: Listener): TvFtvPlayerControlsFragment {
            return TvFtvPlayerControlsFragment().apply { this.listener = listener }
        }
    }

    private var listener: Listener? = null
    internal var eventsManager: EventsManager? = null
        private set
    private var attributes: FtvPlayerAttrs? = null
    private var offlineProvider: FtvOfflineProvider? = null
    private var tunnelListener: TvFtvTunnelListener? = null
    /**
     * Builds each tunnel row's adapter; currentVideoValue is set on it before every rebuild.
     */
    private val tunnelAdapterManager = TunnelArrayAdapterManagerInitializer()
    /**
     * An anonymous TvTunnelPresenter with no overrides, shared by every tunnel row adapter.
     */
    private val tunnelPresenter = object : TvTunnelPresenter {}

    /**
     * Set by setTvAdapterListener, or in onCreate without a listener when none was set first; each
     * glue is built on the adapter present at that moment.
     */
    internal var adapter: TvFtvPlayerAdapter? = null
        private set
    /**
     * Replaced on every setupGlue; stays null until setupGlue has a context and an adapter.
     */
    internal var transportControlGlue: TvPlaybackTransportControlGlue? = null
        private set
    internal var video: FtvMedia.FtvVideo? = null
        private set
    /**
     * Reset to null when a new video starts and set by timeshift program changes; getSeekMode
     * passes it to the seek bar.
     */
    internal var currentBroadcastTime: BroadcastTime? = null

    /**
     * The fields from here down hold the last values the player reported, so that
     * initDescriptionHolder and onCreatePrimaryActions can apply them to views built after the
     * events arrived.
     */
    private var playerState: FtvPlayerState = FtvPlayerState.CREATED
    private var timeshiftState: TimeshiftState = TimeshiftState.LIVE
    private var segmentList: TimeshiftSegmentList? = null
    private var liveBroadcastTime: BroadcastTime? = null
    private var highlightList: HighlightList? = null
    private var spriteSheet: SpriteSheet? = null
    /**
     * Read by the glue when it builds the primary actions.
     */
    private var captionButtonEnabled = false
    private var clickthroughShown = false

    /**
     * Index 0 holds the glue's playback row, which leanback's PlaybackSupportFragment puts first
     * in an ArrayObjectAdapter; tunnel rows start at index 1, which updateVideoList and
     * updateFocusElement rely on.
     */
    private val rowsAdapter = ArrayObjectAdapter(
        ClassPresenterSelector().addClassPresenter(ListRow::class.java, ListRowPresenter())
    )

    /**
     * Looked up among the child fragments on each read; null while the fragment is not added,
     * since childFragmentManager cannot be used then.
     */
    internal val rowsSupportFragment: RowsSupportFragment?
        get() = if (isAdded) childFragmentManager.fragments.firstOrNull { it is RowsSupportFragment } as? RowsSupportFragment else null

    /**
     * The current glue keeps the previous adapter until the next setupGlue, so this belongs before
     * onCreate or before a media starts.
     */
    internal fun setTvAdapterListener(listener: TvFtvPlayerAdapter.Listener) {
        adapter = TvFtvPlayerAdapter(listener)
    }

    fun setEventsManager(eventsManager: EventsManager?) {
        this.eventsManager = eventsManager
    }

    fun setAttributes(attrs: FtvPlayerAttrs) {
        attributes = attrs
    }

    fun setOfflineProvider(offlineProvider: FtvOfflineProvider?) {
        this.offlineProvider = offlineProvider
    }

    /**
     * Rebuilds the rows at once, since updateVideoList does nothing without this listener.
     */
    fun setTvTunnelListener(tvFtvTunnelListener: TvFtvTunnelListener) {
        tunnelListener = tvFtvTunnelListener
        updateVideoList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backgroundType = BG_LIGHT
        // Keeps an adapter from setTvAdapterListener; otherwise makes one without a listener, so
        // setupGlue below has an adapter.
        adapter = adapter ?: TvFtvPlayerAdapter(null)
        setAdapter(rowsAdapter)
        setupGlue()
        // Leanback reports the end of each fade, so the host hears show or hide only once the
        // overlay has finished moving.
        setFadeCompleteListener(object : OnFadeCompleteListener() {
            override fun onFadeInComplete() {
                listener?.onShowControls()
            }

            override fun onFadeOutComplete() {
                listener?.onHideControls()
            }
        })
        // Clicks on anything but a video card, such as the playback row, are ignored; the row's
        // header name, set from getTunnelTitle, goes along as the row title.
        setOnItemViewClickedListener { _, item, _, row ->
            val video = item as? FtvMedia.FtvVideo ?: return@setOnItemViewClickedListener
            listener?.onZappingVideoSet(video, (row as? ListRow)?.headerItem?.name)
        }
        // Builds the tunnel rows when the tunnel listener was set before the fragment was created.
        updateVideoList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener gets the fragment and watches every focus move in the whole view tree.
        view.viewTreeObserver.addOnGlobalFocusChangeListener(OnFirstTimeTunnelFocusedListener(this))
    }

    /**
     * A new glue for each video: its row shows the current video's description presenter.
     */
    private fun setupGlue() {
        // Before attach there is no context, and without an adapter there is nothing to drive; in
        // both cases no glue is built and later glue calls are skipped through ?.
        val context = context ?: return
        val playerAdapter = adapter ?: return
        // Detaching the old glue from its host first keeps it from driving the playback row once
        // the new one attaches.
        transportControlGlue?.host = null
        // Attaching to the host makes the glue create its row presenter and actions, both read
        // from the video current now.
        transportControlGlue = TvPlaybackTransportControlGlue(context, playerAdapter, this).apply {
            isSeekEnabled = true
            host = PlaybackSupportFragmentGlueHost(this@TvFtvPlayerControlsFragment)
        }
    }

    /**
     * A replay is any video that is not live: it has a start and an end to seek within.
     */
    internal fun isReplay(video: FtvMedia.FtvVideo?): Boolean = video != null && !video.isLive()

    /**
     * True for replays and for timeshiftable videos; a live without timeshift has no position to
     * show.
     */
    internal fun shouldShowPositionView(video: FtvMedia.FtvVideo?): Boolean =
        isReplay(video) || video?.isTimeshiftable() == true

    /**
     * The seek bar decides from the adapter's duration (0 without an adapter); with no glue,
     * holder or seek bar yet the answer is ON_END_SEEK.
     */
    internal fun getSeekMode(): UiManager.SeekMode {
        val duration = adapter?.durationSec ?: 0
        return transportControlGlue?.viewHolder?.seekBar?.getSeekMode(duration, video, timeshiftState, currentBroadcastTime)
            ?: UiManager.SeekMode.ON_END_SEEK
    }

    /**
     * Ends a seek made on the description's seek bar: the player seeks to its progress.
     */
    internal fun postSeek() {
        // isSeeking is cleared first so onPositionUpdated applies player positions again; the
        // focused highlight, if any, goes to the adapter with the target progress, and tickle
        // keeps the controls on screen.
        val holder = transportControlGlue?.viewHolder
        val seekBar = holder?.seekBar ?: return
        seekBar.isSeeking = false
        holder.highlightView?.onStopTrackingTouch()
        adapter?.onStopSeeking(seekBar.progress, holder.highlightView?.getFocusedHighlight())
        tickle()
    }

    fun toggleControlView() {
        if (isControlsOverlayVisible) hideControlsOverlay(true) else showControlsOverlay(true)
    }

    /**
     * Focuses the play/pause button when the helper finds one for this video; otherwise selects
     * row 0, the playback row.
     */
    fun updateFocus() {
        val button = TvLeanControlsViewHelper.getPlayPauseButton(video, view)
        if (button != null) button.requestFocus() else setSelectedPosition(0)
    }

    /**
     * Puts the focus of the tunnel rows on the card of the current video.
     */
    internal fun updateFocusElement() {
        val current = video ?: return
        // Scans the tunnel rows in order and stops at the first card equal to the current video,
        // so a video in several rows is selected only in the first. Example: the video at item 2
        // of rowsAdapter row 3 gives setSelectedPosition(3, false, task for item 2). Nothing
        // happens while rowsSupportFragment is null.
        for (rowIndex in 1 until rowsAdapter.size()) {
            val row = rowsAdapter.get(rowIndex) as? ListRow ?: continue
            val itemIndex = (0 until row.adapter.size()).firstOrNull { row.adapter.get(it) == current } ?: continue
            rowsSupportFragment?.setSelectedPosition(rowIndex, false, ListRowPresenter.SelectItemViewHolderTask(itemIndex))
            return
        }
    }

    /**
     * Rebuilds the tunnel rows under the transport row from the tunnel listener.
     */
    fun updateVideoList() {
        val listener = tunnelListener ?: return
        // Removes every row after the playback row: with size 4, three rows are removed from index
        // 1.
        if (rowsAdapter.size() > 1) rowsAdapter.removeItems(1, rowsAdapter.size() - 1)
        // Set before the row adapters are created; with no video an empty string is used.
        tunnelAdapterManager.currentVideoValue = video?.value.orEmpty()
        // Empty tunnels make no row, so a row's position can differ from its header id, which
        // keeps the tunnel index. Example: tunnel 0 with cards goes to index 1 with id 0, tunnel 1
        // is empty, and tunnel 2 goes to index 2 with id 2.
        for (row in 0 until listener.getTunnelCount()) {
            val videos = listener.getTunnelVideos(row, video)
            if (videos.isEmpty()) continue
            val rowAdapter = tunnelAdapterManager.createArrayAdapter(tunnelPresenter)
            rowAdapter.addAll(0, videos)
            rowsAdapter.add(ListRow(HeaderItem(row.toLong(), listener.getTunnelTitle(row)), rowAdapter))
        }
    }

    /**
     * The actions are rebuilt only when the flag really changes.
     */
    fun updateCaptionButton(enabled: Boolean) {
        if (captionButtonEnabled == enabled) return
        captionButtonEnabled = enabled
        transportControlGlue?.updatePrimaryActions()
    }

    /**
     * Rebuilt so the eco icon follows the preference that onCreatePrimaryActions reads each time.
     */
    fun updateEcoButton() {
        transportControlGlue?.updatePrimaryActions()
    }

    fun seekToHighlight(highlight: Highlight, highlightLocation: HighlightLocation) {
        transportControlGlue?.seekToHighlight(highlight, highlightLocation)
    }

    /**
     * The flag is only recorded; passing false leaves the overlay hidden until something shows it
     * again.
     */
    fun showClickthrough(show: Boolean) {
        clickthroughShown = show
        // An ad's click-through area is on screen: the controls stay out of its way.
        if (show) hideControlsOverlay(false)
    }

    /**
     * The buffering, error, duration, play-state and prepared-state events below reach leanback
     * through the adapter's callback, which the glue registers; without an adapter or callback
     * they are dropped.
     */
    fun onBufferingStart() {
        adapter?.let { it.callback?.onBufferingStateChanged(it, true) }
    }

    fun onBufferingEnd() {
        adapter?.let { it.callback?.onBufferingStateChanged(it, false) }
    }

    fun onError(code: Int, message: String?) {
        adapter?.let { it.callback?.onError(it, code, message) }
    }

    /**
     * A missing duration becomes 0; the duration change is pushed before the host hears that the
     * video started.
     */
    fun onFirstImpression(duration: Int?) {
        adapter?.let {
            it.durationSec = duration ?: 0
            it.callback?.onDurationChanged(it)
        }
        listener?.onVideoStarted()
    }

    fun onHighlightUpdated(highlightList: HighlightList?) {
        this.highlightList = highlightList
        transportControlGlue?.viewHolder?.highlightView?.updateHighlightList(highlightList, DisplayMode.Fullscreen)
    }

    /**
     * setPlaying updates the adapter before the callback, so the glue reads the new state when it
     * is notified.
     */
    fun onMediaPaused() {
        adapter?.let {
            it.setPlaying(false)
            it.callback?.onPlayStateChanged(it)
        }
    }

    fun onMediaPlaying() {
        adapter?.let {
            it.setPlaying(true)
            it.callback?.onPlayStateChanged(it)
        }
        // The seek bar is also told that playback began, apart from the leanback callback.
        transportControlGlue?.viewHolder?.seekBar?.onMediaPlayingStarted()
    }

    /**
     * Position, broadcast time and duration are reset before the new glue is built, so its row
     * starts from the new video; the duration is 0 when the media has no internalMedia duration.
     * The tunnel rows are then rebuilt around the new current video.
     */
    fun onMediaStarted(media: FtvMedia.FtvVideo) {
        video = media
        currentBroadcastTime = null
        adapter?.let {
            it.currentPosition = 0
            it.durationSec = media.internalMedia?.duration ?: 0
        }
        setupGlue()
        updateVideoList()
    }

    /**
     * Every stop marks the adapter as paused, and the host hears onVideoCompleted for any cause,
     * but only MediaEndReached also reports completion to leanback.
     */
    fun onMediaStopped(cause: StopCause) {
        adapter?.let {
            it.setPlaying(false)
            it.callback?.onPlayStateChanged(it)
            if (cause == StopCause.MediaEndReached) it.callback?.onPlayCompleted(it)
        }
        transportControlGlue?.viewHolder?.highlightView?.onMediaStopped()
        listener?.onVideoCompleted()
    }

    fun onPositionUpdated(position: Int, duration: Int) {
        val playerAdapter = adapter ?: return
        // durationChanged is computed before the store, so the callback fires only on real
        // changes. Example: durationSec 0, then (10, 3600) gives onDurationChanged and
        // onCurrentPositionChanged; a following (11, 3600) gives only onCurrentPositionChanged.
        // The duration is stored even during a seek; the position is not.
        val durationChanged = playerAdapter.durationSec != duration
        playerAdapter.durationSec = duration
        val holder = transportControlGlue?.viewHolder
        // While the user seeks, the bar keeps the user's progress.
        if (holder?.seekBar?.isSeeking == true) return
        playerAdapter.currentPosition = position
        playerAdapter.callback?.let {
            if (durationChanged) it.onDurationChanged(playerAdapter)
            it.onCurrentPositionChanged(playerAdapter)
        }
        // The description row gets the values directly as well: the bar's max and progress, the
        // elapsed and remaining texts, and the highlights' progress.
        holder?.onPositionUpdated(position, duration)
    }

    /**
     * Stored for rows bound later; a null is stored but leaves the sheets already loaded in the
     * view as they are.
     */
    fun onSpriteSheetUpdated(spriteSheet: SpriteSheet?) {
        this.spriteSheet = spriteSheet
        spriteSheet?.let { transportControlGlue?.viewHolder?.spriteSheetsComponent?.loadSpriteSheets(it, null) }
    }

    fun onStateChanged(state: FtvPlayerState) {
        playerState = state
        adapter?.let { it.callback?.onPreparedStateChanged(it) }
    }

    fun onTimeshiftNewPrograms(segmentList: TimeshiftSegmentList, liveBroadcastTime: BroadcastTime?) {
        this.segmentList = segmentList
        this.liveBroadcastTime = liveBroadcastTime
        transportControlGlue?.viewHolder?.seekBar?.updateSegments(segmentList, liveBroadcastTime)
    }

    /**
     * Outside the added state only the field changes; otherwise the playback row is rebound to
     * show the new program.
     */
    fun onTimeshiftProgramChanged(currentBroadcastTime: BroadcastTime?) {
        this.currentBroadcastTime = currentBroadcastTime
        if (isAdded) notifyPlaybackRowChanged()
    }

    /**
     * A null state is ignored, keeping the previous one.
     */
    fun onTimeshiftStateChanged(timeshiftState: TimeshiftState?) {
        timeshiftState ?: return
        this.timeshiftState = timeshiftState
        transportControlGlue?.viewHolder?.seekBar?.timeshiftState = timeshiftState
    }

    /**
     * The transport glue: its row shows the description presenter of the current video, with the
     * buttons the video type has (see [TvLeanControlsViewHelper] for their order).
     */
    internal class TvPlaybackTransportControlGlue(
        context: Context,
        playerAdapter: TvFtvPlayerAdapter,
        private val fragment: TvFtvPlayerControlsFragment
    ) : PlaybackTransportControlGlue<TvFtvPlayerAdapter>(context, playerAdapter) {

        var viewHolder: TvFtvPlayerDescriptionViewHolder? = null
            private set

        /**
         * onActionClicked compares against these exact instances; the ids are leanback's
         * custom-action ids, and the eco action takes the one right after the right-hand timeshift
         * id.
         */
        private val timeshiftToProgramBeginningAction = Action(ACTION_CUSTOM_LEFT_FIRST.toLong(), null, null,
            ContextCompat.getDrawable(context, UiR.drawable.ftv_player_ic_timeshift_start_over_ripple))
        private val timeshiftToLiveAction = Action(ACTION_CUSTOM_RIGHT_FIRST.toLong(), null, null,
            ContextCompat.getDrawable(context, UiR.drawable.ftv_player_ic_timeshift_back_live_ripple))
        private val captionAction = PlaybackControlsRow.ClosedCaptioningAction(context)
        private val ecoModeAction = Action(ACTION_CUSTOM_RIGHT_FIRST.toLong() + 1)

        /**
         * Called when the glue attaches to its host; the video is read only here, so a different
         * video needs a new glue from setupGlue. Without a video, GlueDescriptionPresenter
         * describes the row.
         */
        override fun onCreateRowPresenter(): PlaybackRowPresenter {
            val presenter = super.onCreateRowPresenter() as PlaybackTransportRowPresenter
            val video = fragment.video
            val description: Presenter = if (video != null) {
                CurrentVideoDescriptionPresenter(this, fragment, video)
            } else {
                GlueDescriptionPresenter(this)
            }
            presenter.setDescriptionPresenter(description)
            return presenter
        }

        /**
         * Timeshift: start over, backward, play/pause, forward, back to live; live: none;
         * replay: backward, play/pause, forward. Then subtitles when the video has tracks to
         * choose from, and the eco mode last.
         */
        override fun onCreatePrimaryActions(primaryActionsAdapter: ArrayObjectAdapter) {
            val video = fragment.video
            val timeshift = video?.isTimeshiftable() == true
            if (timeshift) primaryActionsAdapter.add(timeshiftToProgramBeginningAction)
            // A null video counts as not live, so it still gets the default transport controls.
            if (timeshift || video?.isLive() != true) super.onCreatePrimaryActions(primaryActionsAdapter)
            if (timeshift) primaryActionsAdapter.add(timeshiftToLiveAction)
            if (fragment.captionButtonEnabled) primaryActionsAdapter.add(captionAction)
            // The eco icon is picked from the stored preference on every build, which is how
            // updateEcoButton refreshes it.
            ecoModeAction.icon = ContextCompat.getDrawable(
                context,
                if (UserPrefsUtils.isEcoModeEnabled(context)) UiR.drawable.ftv_player_ic_eco_enabled_ripple else UiR.drawable.ftv_player_ic_eco_disabled_ripple
            )
            primaryActionsAdapter.add(ecoModeAction)
        }

        /**
         * Clears and refills the existing actions adapter in place; nothing happens before the
         * controls row exists.
         */
        internal fun updatePrimaryActions() {
            val primaryActions = controlsRow?.primaryActionsAdapter as? ArrayObjectAdapter ?: return
            primaryActions.clear()
            onCreatePrimaryActions(primaryActions)
        }

        /**
         * The custom actions are matched first; any other action, play/pause included, goes to
         * leanback's default handling.
         */
        override fun onActionClicked(action: Action) {
            when (action) {
                timeshiftToProgramBeginningAction -> playerAdapter.timeshiftToProgramBeginning()
                timeshiftToLiveAction -> playerAdapter.timeshiftToLive()
                captionAction -> fragment.listener?.onAccessibilityOpen()
                ecoModeAction -> fragment.listener?.onEcoModeOpen()
                else -> super.onActionClicked(action)
            }
        }

        /**
         * Binds the description row's views; the seek bar reports seeks to the fragment and the
         * highlight pins seek to their highlight.
         */
        fun initDescriptionHolder(row: View): TvFtvPlayerDescriptionViewHolder {
            return TvFtvPlayerDescriptionViewHolder(row).also { holder ->
                viewHolder = holder
                holder.seekBar?.let { seekBar ->
                    seekBar.seekListener = TvSeekListener(this, fragment)
                    holder.highlightView?.setSeekbar(seekBar, DisplayMode.Fullscreen)
                    holder.livePreviewView?.setSeekbar(seekBar)
                    // Events that came before this row existed were only stored in the fragment,
                    // so segments, timeshift state, highlights and sprite sheets are applied here
                    // to the fresh views.
                    fragment.segmentList?.let { seekBar.updateSegments(it, fragment.liveBroadcastTime) }
                    seekBar.timeshiftState = fragment.timeshiftState
                }
                holder.highlightView?.init(TvHighlightListener(fragment, this), DisplayMode.Fullscreen)
                holder.highlightView?.updateHighlightList(fragment.highlightList, DisplayMode.Fullscreen)
                fragment.spriteSheet?.let { holder.spriteSheetsComponent?.loadSpriteSheets(it, null) }
                // Returning false leaves the key event unconsumed, so the seek bar's own key
                // handling still runs after the long-press check.
                holder.seekBar?.setOnKeyListener { _, _, event ->
                    holder.seekBar.handleLongPress(event.action, playerAdapter)
                    false
                }
            }
        }

        /**
         * Copies the adapter's duration and position onto the bar; timeshift is turned on only for
         * a timeshiftable video.
         */
        fun initSeekBar() {
            val seekBar = viewHolder?.seekBar ?: return
            seekBar.timeshiftActivated = fragment.video?.isTimeshiftable() == true
            seekBar.max = playerAdapter.durationSec
            seekBar.progress = playerAdapter.currentPosition
        }

        /**
         * Mirrors the bar's progress into the adapter's position and the row's texts without
         * seeking the player.
         */
        fun onUpdateSeekbarProgress(seekBar: TvFtvPlayerSeekBar?) {
            seekBar ?: return
            playerAdapter.currentPosition = seekBar.progress
            viewHolder?.onPositionUpdated(seekBar.progress, playerAdapter.durationSec)
        }

        /**
         * Seeks to the moment of the highlight, offset by the server delay of the highlight list.
         */
        fun seekToHighlight(highlight: Highlight, highlightLocation: HighlightLocation) {
            // The click is reported before any seek; a highlight list without a delay counts as 0,
            // and no seek happens when calculateTimeBeforeProgram gives null.
            fragment.eventsManager?.onHighlightTileClicked(highlightLocation)
            val serverDelay = fragment.highlightList?.timeDelay ?: 0L
            TimeUtil.calculateTimeBeforeProgram(highlight.highlightedAt?.time, playerAdapter.durationSec, serverDelay)?.let {
                playerAdapter.seekTo(it.toInt(), UiManager.SeekMode.HIGHLIGHT)
            }
        }
    }

    /**
     * The views of the description row (layout tv_ftv_player_description_presenter_view).
     */
    class TvFtvPlayerDescriptionViewHolder(view: View) : Presenter.ViewHolder(view) {
        /**
         * findViewById gives null when the layout lacks an id, so every view here is nullable and
         * is reached through ?. or let.
         */
        val title: TextView? = view.findViewById(R.id.title_view)
        val subtitle: TextView? = view.findViewById(R.id.subtitle_view)
        val icon: ImageView? = view.findViewById(R.id.image_view)
        val label: TextView? = view.findViewById(R.id.label_view)
        val seekBar: TvFtvPlayerSeekBar? = view.findViewById(R.id.ftv_player_seek_bar)
        val position: TextView? = view.findViewById(R.id.ftv_player_position)
        val remainingTime: TextView? = view.findViewById(R.id.ftv_player_remaining_time)
        val highlightView: TvHighlightView? = view.findViewById(R.id.ftv_player_highlight)
        val spriteSheetsComponent: SpriteSheetComponent? = view.findViewById(R.id.ftv_player_spritesheet)
        val livePreviewView: LivePreviewView? = view.findViewById(R.id.ftv_player_live_preview_view)

        /**
         * max is set only when it differs, then progress; the remaining time is clamped at 0.
         * Example: position 3700 and duration 3600 show formatTime(0) as remaining.
         */
        internal fun onPositionUpdated(position: Int, duration: Int) {
            seekBar?.let {
                if (it.max != duration) it.max = duration
                it.progress = position
            }
            this.position?.text = TimeUtil.formatTime(position)
            remainingTime?.text = TimeUtil.formatTime((duration - position).coerceAtLeast(0))
            highlightView?.onProgressChanged(position, duration, false)
        }

        /**
         * The live preview shows the program at the sought position of a timeshift.
         */
        fun updatePreviewTiles(progress: Int) {
            // Without a seek bar the preview gets a max of 0.
            livePreviewView?.updatePosition(progress, seekBar?.max ?: 0)
        }

        /**
         * Hides the title lines while the highlight tiles take their place; the remaining time
         * only belongs to a replay.
         */
        fun setMetadataVisibility(visible: Boolean, isReplay: Boolean) {
            // Example: visible on a replay shows title, subtitle and remaining time and hides the
            // label; visible on a live shows the label and hides the remaining time.
            val visibility = if (visible) View.VISIBLE else View.GONE
            title?.visibility = visibility
            subtitle?.visibility = visibility
            label?.visibility = if (visible && !isReplay) View.VISIBLE else View.GONE
            remainingTime?.visibility = if (visible && isReplay) View.VISIBLE else View.GONE
        }
    }
}
