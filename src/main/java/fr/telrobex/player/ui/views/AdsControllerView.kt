/*
 * Drives the overlay shown while an ad plays: a play/pause button, a fullscreen toggle, an
 * optional cast button, a remaining-seconds counter, a click-through entry and an optional back
 * arrow. Taps are turned into FtvPlayerControllerButton values and passed to the Listener, and
 * show and hide also report overlay visibility to it. Child views are looked up lazily by id in
 * the layout named by getLayoutId. updateBackArrow and updateFullscreenButton only set flags.
 * updateDimensions, show, hide and getViewsToAnimate read those flags, so margins and the
 * back-arrow animation follow on the next updateDimensions.
 */
package fr.telrobex.player.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.Space
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible

import fr.telrobex.player.ads.AdsType
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.component.composable.ClickThrough
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.util.DeviceUtil

open class AdsControllerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractFtvControllerView(context, attributeSet, defStyleAttr) {

    /**
     * Every callback goes through a safe call, so with no listener set, taps and visibility
     * changes are dropped.
     */
    internal var listener: Listener? = null

    private val isTablet by lazy { DeviceUtil.isTabletDevice(context) }
    protected val counterView: TextView by lazy { findViewById<TextView>(R.id.ftv_ads_counter) }
    private val moreInfoView by lazy { findViewById<ComposeView>(R.id.ftv_ads_more_info) }
    private val topGradient by lazy { findViewById<View>(R.id.ftv_ads_top_gradient) }
    private val playButton by lazy { findViewById<ImageButton>(R.id.ftv_ads_play_button) }
    private val fullscreenView by lazy { findViewById<ImageButton>(R.id.ftv_ads_fullscreen) }
    private val toggleView by lazy { findViewById<View>(R.id.accessibility_toggle_view) }
    private val backArrowView: View by lazy { findViewById<View>(R.id.ftv_ads_back_arrow) }
    private val allScreenGradient by lazy { findViewById<View>(R.id.ftv_ads_overlay) }

    /**
     * Starts true; decides whether the fullscreen button or the cast button takes the right
     * margin, and whether fullscreen is faded with the controls.
     */
    private var fullscreenButtonAdded = true
    /**
     * While false, no back-arrow animator is built and show and hide leave the arrow alone.
     */
    private var backArrowEnabled = false
    /**
     * Null until the block posted by initBackArrowAnimator runs, so earlier show or hide calls
     * skip it through safe calls.
     */
    private var backArrowAnimator: ValueAnimator? = null
    override val bottomSpace by lazy { findViewById<Space>(R.id.ftv_ads_bottom_space) }

    override fun getLayoutId() = R.layout.ftv_ads_controller_view

    /**
     * When the base class supplies a cast button, this scales it by device type, adds it as a
     * child and places it left of the fullscreen button with their bottoms aligned.
     */
    private fun addMediaRouteButtonProvider() {
        mediaRouteButton?.let {
            if (isTablet) {
                mediaRouteButton?.scaleX = 1.2f
                mediaRouteButton?.scaleY = 1.1f
            } else {
                mediaRouteButton?.scaleX = 0.9f
                mediaRouteButton?.scaleY = 0.8f
            }
            // ConstraintSet addresses children by id, so the button needs a generated id before
            // constraints are connected.
            it.id = View.generateViewId()
            addView(mediaRouteButton)
            val constraintSet = ConstraintSet()
            // Cloned after addView so the set holds the new child and keeps every existing
            // constraint, since applyTo replaces the layout's constraints with this set.
            constraintSet.clone(this)
            constraintSet.connect(it.id, ConstraintSet.END, fullscreenView.id, ConstraintSet.START)
            constraintSet.connect(it.id, ConstraintSet.BOTTOM, fullscreenView.id, ConstraintSet.BOTTOM)
            if (isTablet) {
                val castToolbarMargin =
                    context.resources.getDimensionPixelSize(R.dimen.ftv_player_ads_margin_bottom_cast_button)
                constraintSet.setMargin(it.id, ConstraintSet.BOTTOM, castToolbarMargin)
            }
            constraintSet.applyTo(this)

        }
    }

    /**
     * From API 22, accessibility traversal visits the play button before the click-through view;
     * older versions keep the default order.
     */
    private fun changeFocusOrderForTouchExploration() {
        if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.LOLLIPOP_MR1)) {
            playButton.accessibilityTraversalBefore = R.id.ftv_ads_more_info
        }
    }

    // Slides the back arrow in from the left edge while shifting the counter next to it
    private fun initBackArrowAnimator() {
        // Captured when the animator is built, so a change in insets needs a fresh call, which
        // updateDimensions makes.
        val horizontalMargin = horizontalSpaceWidth + cutoutLeftInset
        // Posted so the arrow has been measured. The animation runs from minus its width, fully
        // off the left edge, to the margin; for example, with width 48 and margin 32 the margin
        // goes from -48 to 32.
        backArrowView.post {
            backArrowAnimator = ValueAnimator.ofInt(-backArrowView.width, horizontalMargin).apply {
                duration = 200L
                addUpdateListener {
                    (backArrowView.layoutParams as LayoutParams).leftMargin =
                        it.animatedValue as Int
                    backArrowView.layoutParams = backArrowView.layoutParams
                    backArrowView.requestLayout()
                    (counterView.layoutParams as LayoutParams).leftMargin =
                        (horizontalMargin + (1 - it.animatedFraction) * getDimen(R.dimen.ftv_player_button_padding)).toInt()
                    counterView.layoutParams = counterView.layoutParams
                    counterView.requestLayout()
                    // The arrow fades in as it slides, and fades out again when the animation is
                    // reversed.
                    backArrowView.alpha = it.animatedFraction
                }
            }
        }
    }

    fun displayClickThrough(display: Boolean) {
        moreInfoView.isVisible = display
    }

    /**
     * Only these views are faded by the base show/hide; the top gradient and the back arrow are
     * handled separately below.
     */
    override fun getViewsToAnimate(): Array<View> {
        var arrayView = arrayOf(allScreenGradient, playButton)
        if (fullscreenButtonAdded) {
            arrayView = arrayView + fullscreenView
        }
        mediaRouteButton?.let {
            arrayView = arrayView + it
        }

        return arrayView
    }

    override fun getPlayButtonContentDescription(): String =
        context.getString(R.string.ftv_player_desc_ads_play)

    override fun getPauseButtonContentDescription(): String =
        context.getString(R.string.ftv_player_desc_ads_pause)

    override fun findPlayPauseView() = playButton

    override fun findFullscreenView() = fullscreenView

    override fun findAccessibilityToggleView() = toggleView

    /**
     * The click-through composable reads listener when clicked, so a listener assigned after init
     * still receives ClickThrough.
     */
    override fun init(eventsManager: EventsManager) {
        super.init(eventsManager)
        moreInfoView.setContent {
            PlayerTheme {
                ClickThrough { listener?.onItemClick(FtvPlayerControllerButton.ClickThrough) }
            }
        }
        addMediaRouteButtonProvider()
        changeFocusOrderForTouchExploration()
    }

    /**
     * The overlay counts as visible exactly when the play button is; show and updateDimensions
     * depend on this.
     */
    override fun isVisible(): Boolean {
        return playButton.isVisible
    }

    /**
     * A preroll shows the controls with a delayed hide; any other ad type hides them at once with
     * zero duration.
     */
    internal fun onAdsPlayingStarted(adsType: AdsType) {
        if (adsType == AdsType.PREROLL) {
            show(true)
        } else {
            hide(0)
        }
    }

    /**
     * Reports the mode being asked for: Fullscreen(true) when displayMode, read after the base
     * handling, is not Fullscreen.
     */
    override fun onFullscreenClicked() {
        super.onFullscreenClicked()
        listener?.onItemClick(FtvPlayerControllerButton.Fullscreen(displayMode != DisplayMode.Fullscreen))
    }

    /**
     * Posted to the view's queue, marking playback as started without a manual trigger.
     */
    override fun onMediaPlayingStarted(video: FtvMedia.FtvVideo) {
        post {
            setPlaying(playing = true, manualTrigger = false)
        }
    }

    override fun onBackArrowClicked() {
        listener?.onItemClick(FtvPlayerControllerButton.BackArrow)
    }

    override fun onPlayClick() {
        listener?.onItemClick(FtvPlayerControllerButton.Play)
    }

    override fun onPauseClick() {
        listener?.onItemClick(FtvPlayerControllerButton.Pause)
    }

    override fun onStopClick() {
        listener?.onItemClick(FtvPlayerControllerButton.Stop)
    }

    override fun findBackArrowView() = backArrowView

    /**
     * Visibility is read before the base show, so the arrow slides in only when the overlay was
     * hidden and a second show does not replay it. The top gradient fades out over 200 ms as the
     * controls appear.
     */
    override fun show(hideWithDelay: Boolean) {
        val isAlreadyVisible = isVisible()
        super.show(hideWithDelay)
        hideView(topGradient, 200L)

        listener?.onControllerOverlayVisible()

        if (backArrowEnabled && !isAlreadyVisible) {
            backArrowAnimator?.cancel()
            backArrowAnimator?.duration = 200L
            backArrowAnimator?.start()
        }
    }

    /**
     * The arrow animation is reversed over the hide duration; with the zero duration used for
     * non-preroll ads it goes straight back off-screen.
     */
    override fun hide(animationDuration: Long) {
        super.hide(animationDuration)

        animateView(topGradient)

        listener?.onControllerOverlayNotVisible(animationDuration)

        if (backArrowEnabled) {
            backArrowAnimator?.cancel()
            backArrowAnimator?.duration = animationDuration
            backArrowAnimator?.reverse()
        }
    }

    /**
     * Each side's margin is the base spacing plus that side's cutout inset; for example, a spacing
     * of 24 and a left inset of 80 give 104.
     */
    override fun updateDimensions() {
        val horizontalMargin =
            horizontalSpaceWidth + cutoutLeftInset
        val rightHorizontalMargin =
            horizontalSpaceWidth + cutoutRightInset
        val topVerticalMargin =
            verticalSpaceHeight + cutoutTopInset
        // The animator is built in a posted block, so the reverse below acts on the previous
        // instance, if there is one, and not on the one being built.
        if (backArrowEnabled) {
            initBackArrowAnimator()
            if (!isVisible()) {
                backArrowAnimator?.cancel()
                backArrowAnimator?.duration = 200L
                backArrowAnimator?.reverse()
            }
        }

        (counterView.layoutParams as LayoutParams).let {
            // With the arrow, the counter sits at the margin and the animator adds the padding
            // while the arrow is hidden; without it, the padding is always added.
            it.leftMargin = if (backArrowEnabled) {
                horizontalMargin
            } else {
                getDimen(R.dimen.ftv_player_button_padding) + horizontalMargin
            }
            it.topMargin = getDimen(R.dimen.ftv_player_live_label_margin_top) + topVerticalMargin
            counterView.layoutParams = counterView.layoutParams
            counterView.requestLayout()
        }
        (moreInfoView.layoutParams as LayoutParams).let {
            it.rightMargin = rightHorizontalMargin
            it.topMargin = topVerticalMargin
            moreInfoView.layoutParams = moreInfoView.layoutParams
            moreInfoView.requestLayout()
        }
        (backArrowView.layoutParams as LayoutParams).let {
            it.leftMargin = horizontalMargin
            it.topMargin = topVerticalMargin
            backArrowView.layoutParams = backArrowView.layoutParams
            backArrowView.requestLayout()
        }
        // The right margin goes to the right-most control: the fullscreen button when enabled,
        // otherwise the cast button.
        if (fullscreenButtonAdded) {
            (fullscreenView.layoutParams as LayoutParams).let {
                it.rightMargin = rightHorizontalMargin
                fullscreenView.layoutParams = fullscreenView.layoutParams
                fullscreenView.requestLayout()
            }
        } else {
            mediaRouteButton?.let { button ->
                (button.layoutParams as LayoutParams).let {
                    it.rightMargin = rightHorizontalMargin
                    button.layoutParams = button.layoutParams
                    button.requestLayout()
                }
            }
        }
        val spaceBetweenIconAndBottom = getDimen(R.dimen.ftv_player_controller_vertical_space)
        // On tablets the play button's own left padding is subtracted so its icon lines up with
        // the side padding. On phones the fullscreen padding is subtracted from its bottom margin.
        if (DeviceUtil.isTabletDevice(context)) {
            (playButton.layoutParams as LayoutParams).let {
                it.bottomMargin = spaceBetweenIconAndBottom
                // If paddingLeft is defined in XML, need to remove it
                it.leftMargin = getDimen(R.dimen.ftv_player_controller_padding_side) - playButton.paddingLeft
                playButton.layoutParams = playButton.layoutParams
                playButton.requestLayout()
            }
            (fullscreenView.layoutParams as LayoutParams).bottomMargin = spaceBetweenIconAndBottom
        } else {
            (fullscreenView.layoutParams as LayoutParams).bottomMargin =
                spaceBetweenIconAndBottom - fullscreenView.paddingBottom
        }

        // Also applies the fullscreen bottom margins, which are set above without their own
        // requestLayout.
        requestLayout()
    }

    /**
     * Only sets the flag and the arrow's visibility; its margins and animator are set up on the
     * next updateDimensions.
     */
    fun updateBackArrow(backArrowEnabled: Boolean) {
        this.backArrowEnabled = backArrowEnabled
        backArrowView.isVisible = backArrowEnabled
    }

    fun updateFullscreenButton(fullscreenEnabled: Boolean) {
        fullscreenButtonAdded = fullscreenEnabled
        fullscreenView.isVisible = fullscreenEnabled
    }

    /**
     * The tag holds the last seconds value shown, so the text is rebuilt only when it changes: 15
     * then 15 does nothing, and 14 updates it. Zero or less clears the text and tag and makes the
     * counter INVISIBLE, which keeps its layout space.
     */
    fun updateRemainingDuration(adsRemainingDurationSec: Int) {
        if (adsRemainingDurationSec > 0 && (counterView.tag == null || counterView.tag as Int != adsRemainingDurationSec)) {
            counterView.text =
                context.resources?.getString(R.string.ftv_player_ads_counter, adsRemainingDurationSec)
            counterView.tag = adsRemainingDurationSec
            counterView.visibility = View.VISIBLE
        } else if (adsRemainingDurationSec <= 0) {
            counterView.text = ""
            counterView.tag = null
            counterView.visibility = View.INVISIBLE
        }
    }


    /**
     * Pausing is always allowed during ads.
     */
    override fun canPauseVideo(): Boolean = true

    /**
     * Receives every tap as a FtvPlayerControllerButton, plus overlay visibility changes along
     * with the hide duration.
     */
    interface Listener {
        fun onControllerOverlayNotVisible(animationDuration: Long)
        fun onControllerOverlayVisible()
        fun onItemClick(button: FtvPlayerControllerButton)
    }
}
