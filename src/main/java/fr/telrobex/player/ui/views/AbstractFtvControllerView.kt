/*
 * Base for controller overlays that inflate a subclass layout, wire the play/pause, fullscreen,
 * back arrow and accessibility-toggle views, and fade a subclass-chosen set of views in and out.
 * Media events go through setPlaying, which keeps isPlaying and the play/pause icon in step. show,
 * hide and delayHide share one posted hideRunnable that fades the controller out after a delay.
 * init must run first, since it sets eventsManager and inflates the layout the find methods
 * search. The hiding flag marks a running hide animation, so toggle and the delayed end callback
 * can tell a finished hide from one cut short by show.
 */
package fr.telrobex.player.ui.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.ImageButton
import android.widget.Space
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.player.core.control.LiveMetadataListener
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.AccessibilityUtils.getAccessibilityManager

/**
 * Base of the player's controller overlays (content and ads): inflates the layout, drives the
 * play/pause button and shows or hides the animated views, hiding them again after a delay while
 * the media plays.
 */
abstract class AbstractFtvControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), IFtvControllerItemView {

    /**
     * Set only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    protected lateinit var eventsManager: EventsManager

    private var mediaRouteButtonView: View? = null
    protected val mediaRouteButton: View?
        get() = mediaRouteButtonView

    protected var currentFtvVideo: FtvMedia.FtvVideo? = null

    /**
     * Last mode given to onDisplayModeChanged; the cutout insets are non-zero only while it is
     * Fullscreen.
     */
    protected var displayMode: DisplayMode? = null
        private set

    /**
     * Mirrors the state shown by the play/pause button; delayHide schedules a hide only while it
     * is true.
     */
    var isPlaying: Boolean = false
        private set

    /** True while the hide animation runs. */
    protected var hiding: Boolean = false
        private set

    /**
     * Last value passed to onLoaderDisplayed, kept for subclasses to read.
     */
    protected var loaderVisibility: Boolean = false
        private set

    private var metadataListener: LiveMetadataListener? = null
    protected val liveMetadataListener: LiveMetadataListener?
        get() = metadataListener

    /**
     * Looked up once, on first use, and may be null.
     */
    protected val accessibilityManager: AccessibilityManager? by lazy { context.getAccessibilityManager() }

    /**
     * Read from resources again on each access.
     */
    protected val horizontalSpaceWidth: Int
        get() = getDimen(R.dimen.ftv_player_controller_horizontal_space)

    protected val verticalSpaceHeight: Int
        get() = getDimen(R.dimen.ftv_player_controller_vertical_space)

    // The display cutout only eats into the controller in fullscreen.
    protected val cutoutLeftInset: Int
        get() = cutout { it.safeInsetLeft }

    protected val cutoutRightInset: Int
        get() = cutout { it.safeInsetRight }

    protected val cutoutTopInset: Int
        get() = cutout { it.safeInsetTop }

    /**
     * A single instance, so removeCallbacks can cancel a pending delayed hide before another is
     * posted.
     */
    private val hideRunnable = Runnable { hide() }

    abstract val bottomSpace: Space

    @LayoutRes
    abstract fun getLayoutId(): Int

    /** The views faded in by [show] and out by [hide]. */
    abstract fun getViewsToAnimate(): Array<View>

    abstract fun findPlayPauseView(): ImageButton

    abstract fun findFullscreenView(): ImageButton

    abstract fun findBackArrowView(): View

    abstract fun findAccessibilityToggleView(): View

    abstract fun isVisible(): Boolean

    protected abstract fun onPlayClick()

    protected abstract fun onPauseClick()

    protected abstract fun onStopClick()

    protected abstract fun onBackArrowClicked()

    /**
     * Inflating with attachToRoot true adds the layout's views under this ConstraintLayout, so the
     * find calls that follow only work after it. The button then starts in the play state with no
     * accessibility announcement.
     */
    open fun init(eventsManager: EventsManager) {
        this.eventsManager = eventsManager
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        findPlayPauseView().setOnClickListener { playPause() }
        findFullscreenView().setOnClickListener { onFullscreenClicked() }
        findBackArrowView().setOnClickListener { onBackArrowClicked() }
        findAccessibilityToggleView().setOnClickListener { toggle() }
        setPlaying(playing = false, manualTrigger = false)
    }

    fun setMediaRouteButton(mediaRouteButton: View?) {
        mediaRouteButtonView = mediaRouteButton
    }

    fun setLiveMetadataListener(liveMetadataListener: LiveMetadataListener?) {
        metadataListener = liveMetadataListener
    }

    /**
     * Pauses when the media can be paused, stops it otherwise (a live without timeshift), or
     * plays it when it is not playing. The button follows at once.
     */
    fun playPause() {
        if (isPlaying) {
            if (canPauseVideo()) onPauseClick() else onStopClick()
        } else {
            onPlayClick()
        }
        // The state flips as soon as the user clicks, without waiting for the player; delayHide
        // then restarts the countdown, or just cancels it when the new state is paused.
        setPlaying(!isPlaying, manualTrigger = true)
        delayHide()
    }

    /**
     * While playing, a media that canPauseVideo rejects gets the stop icon instead of pause, with
     * the pause content description in both cases.
     */
    fun setPlaying(playing: Boolean, manualTrigger: Boolean) {
        isPlaying = playing
        val button = findPlayPauseView()
        if (playing) {
            button.setImageResource(if (canPauseVideo()) R.drawable.ftv_player_ic_pause else R.drawable.ftv_player_ic_stop)
            button.contentDescription = getPauseButtonContentDescription()
        } else {
            button.setImageResource(R.drawable.ftv_player_ic_play)
            button.contentDescription = getPlayButtonContentDescription()
        }
        // A click by the user is read out with the new state of the button.
        if (manualTrigger && AccessibilityUtils.isAccessibilityEnabled(context)) {
            button.announceForAccessibility(button.contentDescription)
        }
    }

    open fun getPlayButtonContentDescription(): String = context.getString(R.string.ftv_player_desc_play)

    open fun getPauseButtonContentDescription(): String = context.getString(R.string.ftv_player_desc_pause)

    /** A live without timeshift cannot be paused, only stopped. */
    open fun canPauseVideo(): Boolean = currentFtvVideo?.let { !it.isLive() || it.isTimeshiftable() } ?: true

    open fun canShowBackwardButton(): Boolean = false

    open fun onFullscreenClicked() {
        delayHide()
    }

    /**
     * Stores the video that canPauseVideo checks; until this runs currentFtvVideo is null and the
     * button offers pause.
     */
    open fun onMediaPlayingStarted(video: FtvMedia.FtvVideo) {
        currentFtvVideo = video
        setPlaying(playing = true, manualTrigger = false)
    }

    /**
     * Unlike onMediaPlayingStarted, this also restarts the hide countdown.
     */
    open fun onMediaPlaying() {
        setPlaying(playing = true, manualTrigger = false)
        delayHide()
    }

    /** Paused, the controller stays on screen. */
    open fun onMediaPaused() {
        setPlaying(playing = false, manualTrigger = false)
        show(false)
    }

    /**
     * Does not call show, so a controller that is already hidden stays hidden, unlike after
     * onMediaPaused.
     */
    open fun onMediaStopped() {
        setPlaying(playing = false, manualTrigger = false)
    }

    open fun onDisplayModeChanged(displayMode: DisplayMode?) {
        this.displayMode = displayMode
    }

    open fun onLoaderDisplayed(show: Boolean) {
        loaderVisibility = show
    }

    open fun onControllerOverlayVisible() {}

    open fun onControllerOverlayNotVisible(animationDuration: Long) {}

    open fun onHideViewFinished() {}

    open fun toggle() {
        // A controller still fading out counts as hidden, so toggling during the hide animation
        // shows it again instead of hiding twice.
        if (isVisible() && !hiding) hide() else show(true)
    }

    /**
     * Fades the controller in. With [hideWithDelay] it hides again after [HIDE_DELAY_MS] while the
     * media plays (touch exploration keeps it on screen).
     */
    open fun show(hideWithDelay: Boolean) {
        // Cancelling first stops an earlier countdown from hiding the controller just shown.
        // Clearing hiding makes the pending end callback posted by hide do nothing.
        removeCallbacks(hideRunnable)
        hiding = false
        getViewsToAnimate().forEach { animateView(it) }
        onControllerOverlayVisible()
        if (hideWithDelay) delayHide()
    }

    /**
     * With a duration of zero or less the views vanish at once and the end is reported
     * synchronously. Otherwise the end is reported after the duration, and only if show has not
     * cleared hiding in the meantime. onControllerOverlayNotVisible follows in both cases.
     */
    open fun hide(animationDuration: Long = ANIMATION_DURATION_MS) {
        removeCallbacks(hideRunnable)
        val views = getViewsToAnimate()
        hiding = true
        views.forEach { hideView(it, animationDuration) }
        if (animationDuration <= 0L) {
            onHideFinished()
        } else {
            postDelayed({ if (hiding) onHideFinished() }, animationDuration)
        }
        onControllerOverlayNotVisible(animationDuration)
    }

    private fun onHideFinished() {
        hiding = false
        onHideViewFinished()
    }

    /** Restarts the countdown before the controller hides; nothing hides while paused. */
    fun delayHide() {
        // With accessibility enabled nothing is scheduled, so the controller stays until toggled.
        // For example, while playing without accessibility, a call at 0 ms hides the controller at
        // 4000 ms unless another call comes first.
        removeCallbacks(hideRunnable)
        if (isPlaying && !AccessibilityUtils.isAccessibilityEnabled(context)) {
            postDelayed(hideRunnable, HIDE_DELAY_MS)
        }
    }

    /** Fades [view] in. */
    protected fun animateView(view: View) {
        view.animate().cancel()
        // A view that is already visible keeps its current alpha, so a fade-out cut short resumes
        // from there instead of flashing to 0.
        if (view.visibility != View.VISIBLE) view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(ANIMATION_DURATION_MS).start()
    }

    /** Fades [view] out over [duration] ms, then makes it invisible. */
    protected fun hideView(view: View, duration: Long) {
        view.animate().cancel()
        // A view that is not visible, or a duration of zero or less, is hidden at once without an
        // animation or a pending end action.
        if (duration <= 0L || view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.INVISIBLE
            return
        }
        view.animate().alpha(0f).setDuration(duration).withEndAction {
            view.visibility = View.INVISIBLE
        }.start()
    }

    /**
     * Moves accessibility focus to the play/pause button, and only when accessibility is enabled.
     */
    fun manageAutoFocus() {
        if (AccessibilityUtils.isAccessibilityEnabled(context)) {
            AccessibilityUtils.doAutoFocus(findPlayPauseView())
        }
    }

    fun updateBottomSpaceHeight(newHeight: Int) {
        // Assigning layoutParams back makes the Space take the new height, and requestLayout
        // re-measures the overlay.
        bottomSpace.layoutParams = bottomSpace.layoutParams.apply { height = newHeight }
        requestLayout()
    }

    private fun cutout(inset: (android.view.DisplayCutout) -> Int): Int {
        // Returns 0 unless in fullscreen on API 28 or above, and also when the view has no window
        // insets yet or the window has no cutout.
        if (displayMode != DisplayMode.Fullscreen || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0
        return rootWindowInsets?.displayCutout?.let(inset) ?: 0
    }

    /**
     * ANIMATION_DURATION_MS is both the fade-in length and the default fade-out of hide;
     * HIDE_DELAY_MS is the countdown that delayHide posts.
     */
    companion object {
        const val ANIMATION_DURATION_MS = 200L
        const val HIDE_DELAY_MS = 4000L
    }
}
