/*
 * A ConstraintLayout screen that offers replaying the current video or opening the first
 * recommendation, and can show back-arrow and fullscreen buttons. Callers set recommendations,
 * currentVideoImageUrl and currentProgramTitle, then call refreshDisplay to push them into the
 * child views, because the setters alone change nothing on screen. Every click is forwarded to
 * internalRecommendationListener. updateDimensions swaps the constraints of the video and
 * recommendation views by orientation, and also runs on each configuration change. The fullscreen
 * button's visibility, icon and description come from fullScreenEnabled and displayMode through
 * refreshFullScreenView.
 */
package fr.telrobex.player.ui.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.player.ui.InternalRecommendationListener
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.util.DeviceUtil

class RecommendationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IFtvControllerItemView {

    /**
     * Only the first element is ever bound or passed on click.
     */
    var recommendations: List<Recommendation>? = null
    /**
     * When non-null, refreshDisplay loads it into currentVideoView and hides the title text. When
     * null, the title is shown instead.
     */
    var currentVideoImageUrl: String? = null
    var currentProgramTitle: String? = null

    /**
     * Used when there is no listener or its customPlayIcon is null.
     */
    private val defaultPlayIcon = R.drawable.ftv_player_ic_play

    private val recommendationView by lazy { findViewById<RecommendationView>(R.id.recommendation_view) }
    private val currentVideoView by lazy { findViewById<ImageView>(R.id.current_video_view) }
    private val currentProgramTitleView by lazy { findViewById<TextView>(R.id.current_program_title_view) }
    private val playAgainButton by lazy { findViewById<AppCompatButton>(R.id.play_again_button) }
    private val fullscreenView by lazy { findViewById<AppCompatImageButton>(R.id.ftv_player_fullscreen) }
    private val backArrowButton by lazy { findViewById<AppCompatImageButton>(R.id.back_arrow) }
    /**
     * Stays null until onDisplayModeChanged. Any value other than Fullscreen, null included,
     * selects the enter-fullscreen icon.
     */
    private var displayMode: DisplayMode? = null
    /**
     * Starts true, but the button only follows it once refreshFullScreenView runs.
     */
    private var fullScreenEnabled = true

    var internalRecommendationListener: InternalRecommendationListener? = null

    init {
        // Must run before initClickListeners, because the lazy findViewById lookups would find no
        // views before inflation.
        LayoutInflater.from(context).inflate(R.layout.ftv_recommendation_layout, this)
        initClickListeners()
    }

    /**
     * Clones the current constraints so that only these two views move: side by side, both
     * spanning the full height, the video right of the left guideline and the recommendation left
     * of the right guideline.
     */
    private fun getLandscapeConstraintSet(): ConstraintSet {
        return ConstraintSet().apply {
            clone(this@RecommendationLayout)
            // Current video
            clear(R.id.current_video_view, ConstraintSet.RIGHT)
            connect(R.id.current_video_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(R.id.current_video_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(R.id.current_video_view, ConstraintSet.LEFT, R.id.left_vertical_guideline, ConstraintSet.RIGHT)
            // Recommendation
            clear(R.id.recommendation_view, ConstraintSet.LEFT)
            connect(R.id.recommendation_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(R.id.recommendation_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(R.id.recommendation_view, ConstraintSet.RIGHT, R.id.right_vertical_guideline, ConstraintSet.LEFT)
        }
    }

    /**
     * Stacks the views: the video below the top guideline and the recommendation above the bottom
     * guideline, both spanning the full width.
     */
    private fun getPortraitConstraintSet(): ConstraintSet {
        return ConstraintSet().apply {
            clone(this@RecommendationLayout)
            // Current video
            clear(R.id.current_video_view, ConstraintSet.BOTTOM)
            connect(R.id.current_video_view, ConstraintSet.TOP, R.id.top_horizontal_guideline, ConstraintSet.BOTTOM)
            connect(R.id.current_video_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(R.id.current_video_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            // Recommendation
            clear(R.id.recommendation_view, ConstraintSet.TOP)
            connect(R.id.recommendation_view, ConstraintSet.BOTTOM, R.id.bottom_horizontal_guideline, ConstraintSet.TOP)
            connect(R.id.recommendation_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(R.id.recommendation_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        }
    }

    /**
     * The listener is read at click time, so a listener set after construction still receives
     * clicks, and with no listener clicks do nothing. The title, image and play-again button all
     * mean the same action.
     */
    private fun initClickListeners() {
        currentProgramTitleView.setOnClickListener { internalRecommendationListener?.onCurrentVideoClick() }
        currentVideoView.setOnClickListener { internalRecommendationListener?.onCurrentVideoClick() }
        playAgainButton.setOnClickListener { internalRecommendationListener?.onCurrentVideoClick() }
        backArrowButton.setOnClickListener { internalRecommendationListener?.onBackArrowClick() }
        fullscreenView.setOnClickListener { internalRecommendationListener?.onFullScreenClick() }

        recommendationView.setOnClickListener {
            val recommendation = recommendations?.firstOrNull() ?: return@setOnClickListener
            internalRecommendationListener?.onRecommendationClick(recommendation)
        }
    }

    /**
     * When disabled, the button is only hidden and keeps its last icon. When enabled, the icon and
     * description offer the opposite of the current mode.
     */
    private fun refreshFullScreenView() {
        fullscreenView.isVisible = fullScreenEnabled
        if (fullScreenEnabled) {
            fullscreenView?.setImageResource(
                if (DisplayMode.Fullscreen == displayMode) R.drawable.ftv_player_ic_fullscreen_out_ripple
                else R.drawable.ftv_player_ic_fullscreen_in_ripple
            )
            fullscreenView?.contentDescription =
                if (DisplayMode.Fullscreen == displayMode) context.getString(R.string.ftv_player_desc_deactivate_fullscreen)
                else context.getString(R.string.ftv_player_desc_fullscreen)
        }
    }

    /**
     * Each call rebuilds the set from the current constraints, so repeated calls in the same
     * orientation give the same layout.
     */
    override fun updateDimensions() {
        val constraints = if (DeviceUtil.isLandscape(context)) getLandscapeConstraintSet() else getPortraitConstraintSet()
        constraints.applyTo(this)
    }

    /**
     * Relays out on rotation without any action from the caller.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateDimensions()
    }

    /**
     * Affects only the fullscreen button. Callers must call it for the icon to track mode changes.
     */
    fun onDisplayModeChanged(displayMode: DisplayMode?) {
        this.displayMode = displayMode
        refreshFullScreenView()
    }

    fun refreshDisplay() {
        // With a null or empty list the recommendation view is not rebound and keeps its earlier
        // content.
        recommendations?.firstOrNull()?.let {
            val playIcon = internalRecommendationListener?.customPlayIcon ?: defaultPlayIcon
            recommendationView.bindData(it, playIcon)
        }

        // A null URL leaves the image view as it is. Only clear() empties it.
        currentVideoImageUrl?.let { url ->
            Picasso.get()
                .load(url)
                .fit()
                .centerCrop()
                .into(currentVideoView)
        }

        currentProgramTitleView.text = currentProgramTitle
        // The title is a fallback shown only when there is no image URL.
        currentProgramTitleView.isVisible = currentVideoImageUrl == null
    }

    /**
     * This resets data and the current video image. Other views keep their content until
     * refreshDisplay runs, and recommendation clicks become no-ops.
     */
    fun clear() {
        currentVideoImageUrl = null
        currentProgramTitle = null
        recommendations = null
        currentVideoView.background = null
        currentVideoView.setImageDrawable(null)
    }

    /**
     * Only BACK_ARROW and FULLSCREEN are handled. Every other item is ignored.
     */
    fun addControllerItem(item: FtvPlayerControllerItem) {
        when (item) {
            FtvPlayerControllerItem.BACK_ARROW -> backArrowButton.isVisible = true
            FtvPlayerControllerItem.FULLSCREEN -> {
                // The flag is set before the refresh, because the refresh reads it.
                fullScreenEnabled = true
                refreshFullScreenView()
            }
            else -> {}
        }
    }

    fun removeControllerItem(item: FtvPlayerControllerItem) {
        when (item) {
            FtvPlayerControllerItem.BACK_ARROW -> backArrowButton.isVisible = false
            FtvPlayerControllerItem.FULLSCREEN -> {
                fullScreenEnabled = false
                refreshFullScreenView()
            }
            else -> {}
        }
    }
}
