/*
 * A video player container that inflates a layout of nested aspect-ratio frames, keeps references
 * to its video, subtitle, widget, ad and background views, and switches their resize and zoom
 * modes as the display mode changes. The default ratio comes from XML attributes and is applied to
 * both ratio frames during inflation. Fullscreen state is read from the attached player's
 * fullscreen manager, so with no player the view behaves as windowed and zoomed out. The `zoomed`
 * flag, together with a saved user preference, decides between crop and fit. A window-insets
 * listener moves the subtitles out of the display cutout in fullscreen.
 */
package fr.telrobex.player

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.DisplayCutoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.SubtitleView
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.state.FtvPlayerState
import fr.telrobex.player.manager.LegacyFullscreenManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.player.ui.utils.CaptionUtils
import fr.telrobex.player.util.ContextUtil
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.UserPrefsUtils
import fr.telrobex.player.util.logger.Log

@SuppressLint("UnsafeOptInUsageError")
open class FtvPlayerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Outer container: its resize mode is FILL in fullscreen and ratioResizeMode otherwise.
     */
    lateinit var rootRatioFrameLayout: AspectRatioFrameLayout
    /**
     * Inner frame whose ratio follows the video size and whose resize mode toggles between ZOOM
     * and FIT with the zoom state.
     */
    lateinit var ratioFrameLayout: AspectRatioFrameLayout
    lateinit var playerFrameLayout: FrameLayout
    lateinit var widgetsFrameLayout: FrameLayout
    lateinit var adsWidgetsFrameLayout: FrameLayout
    lateinit var adsPauseroll: ComposeView
    lateinit var subtitleView: SubtitleView

    /**
     * Resize mode for the outer frame outside fullscreen; setResizeMode stores it and applies it
     * at once.
     */
    private var ratioResizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
    internal var defaultRatio: Float = FtvPlayerAttrs.Ratio.RATIO_16_9.ratio
    private lateinit var backgroundImageView: ImageView

    /**
     * Guards setZoomIn and setZoomOut, so a repeated call does not touch the cutout or preferences
     * again.
     */
    var zoomed: Boolean = false

    /**
     * While null, displayMode and fullScreenCause are null, isFullscreen returns false and zoom
     * choices resolve to zoomed out.
     */
    var player: FtvPlayer? = null

    internal var onLauncherClick: View.OnClickListener? = null

    init {
        init(context, attrs)
    }

    // Layout initialization
    private fun init(context: Context, attrs: AttributeSet?) {
        // Reset before parsing so a missing attribute, or no attrs at all, leaves 16:9.
        defaultRatio = FtvPlayerAttrs.Ratio.RATIO_16_9.ratio
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.FtvPlayerFrameLayout).apply {
                try {
                    defaultRatio = FtvPlayerAttrs.Ratio.parseValue(
                        getInt(R.styleable.FtvPlayerFrameLayout_defaultRatio, FtvPlayerAttrs.Ratio.RATIO_16_9.value)
                    ).ratio
                } finally {
                    // Recycled in finally so the TypedArray is released even if parsing throws.
                    recycle()
                }
            }
        }
        // Must run after the ratio is parsed, because inflation applies defaultRatio to both ratio
        // frames.
        inflateComponentView()
        setOnApplyWindowInsetsListener()
    }

    val ratio: Float
        get() {
            return defaultRatio
        }

    val displayMode: DisplayMode?
        get() {
            return player?.fullscreenManager?.displayMode
        }

    val fullScreenCause: FullScreenCause?
        get() {
            return player?.fullscreenManager?.cause
        }

    // Widget-specific methods

    /**
     * Inflates the player layout and binds its child views.
     */
    protected fun inflateComponentView() {
        // Inflated with attachToRoot false so the result is the layout's own root, cast here and
        // added manually at the end.
        rootRatioFrameLayout = LayoutInflater.from(context)
            .inflate(
                R.layout.layout_ftv_player, this, false
            ) as AspectRatioFrameLayout
        rootRatioFrameLayout.setAspectRatio(defaultRatio)
        rootRatioFrameLayout.setResizeMode(ratioResizeMode)
        playerFrameLayout = rootRatioFrameLayout.findViewById(R.id.ftv_player_video_frame_layout)
        ratioFrameLayout = rootRatioFrameLayout.findViewById(R.id.ftv_player_aspect_ratio_frame_layout)
        ratioFrameLayout.setAspectRatio(defaultRatio)
        subtitleView = rootRatioFrameLayout.findViewById(R.id.ftv_player_subtitle_layout)
        widgetsFrameLayout = rootRatioFrameLayout.findViewById(R.id.ftv_player_widgets_frame_layout)
        adsWidgetsFrameLayout =
            rootRatioFrameLayout.findViewById(R.id.ftv_ads_widgets_frame_layout)
        adsPauseroll = rootRatioFrameLayout.findViewById(R.id.ftv_player_pause_roll)
        backgroundImageView = rootRatioFrameLayout.findViewById(R.id.ftv_player_background_image_view)
        addView(rootRatioFrameLayout)
    }

    fun detachPlayer() {
        player?.setPlayerView(null)
    }

    /**
     * @return true if video is in fullscreen mode false otherwise
     */
    fun isFullscreen(): Boolean {
        // False whenever the player or its fullscreen manager is absent.
        return displayMode == DisplayMode.Fullscreen
    }

    /**
     * If player is not in fullscreen landscape or is playing ads, set zoom out by default.
     * Otherwise, retrieve user zoom choice from previous sessions.
     */
    internal fun loadPreviousZoomChoice() {
        // Retrieve previous zoom choice only during content, in fullscreen and in landscape.
        // Always zoomed out for other cases.
        if (player == null
            || player?.playingAds() == true
            || !isFullscreen()
            || !DeviceUtil.isLandscape(context)
            || UserPrefsUtils.isZoomedVideoChosen(context).not()
        ) {
            // Zoom in only when all hold: a player is set, content rather than ads is playing,
            // fullscreen, landscape, and the saved preference is zoomed; e.g. a portrait rotation
            // while zoomed lands here and zooms out.
            setZoomOut()
        } else {
            setZoomIn()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (player?.fullscreenManager as? LegacyFullscreenManager)?.let { legacyManager ->
            legacyManager.onAttachedToWindow()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The manager handles the new configuration before zoom is re-evaluated against the
        // current fullscreen and orientation state.
        player?.fullscreenManager?.onConfigurationChanged(newConfig)
        loadPreviousZoomChoice()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (player?.fullscreenManager as? LegacyFullscreenManager)?.let { legacyManager ->
            legacyManager.onDetachedFromWindow()
        }
        // Runs after the legacy manager is notified, clearing the player's view binding when this
        // layout leaves the window.
        detachPlayer()
    }

    /**
     * Adapts component based on new configuration mode.
     * @param displayMode the new display mode to adapt to.
     */
    fun onDisplayModeChanged(displayMode: DisplayMode) {
        if (displayMode == DisplayMode.Fullscreen) {
            // In fullscreen the outer frame fills the screen; whether the video is cropped is then
            // left to the saved zoom choice.
            rootRatioFrameLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)

            loadPreviousZoomChoice()
        } else {
            rootRatioFrameLayout.setResizeMode(ratioResizeMode)

            // Programmatic zoom out, so the saved user preference is left unchanged.
            setZoomOut()
        }
    }

    internal fun onResume() {
        CaptionUtils.configureSubtitleView(context.applicationContext, subtitleView)
    }

    fun onStateChanged(state: FtvPlayerState) {
        // The player's background image shows only while not playing and when one is configured;
        // any other case shows plain black.
        if (state.isPlaying().not() && player?.attributes?.playerBackground != null) {
            backgroundImageView.setImageDrawable(player?.attributes?.playerBackground)
        } else {
            backgroundImageView.setImageDrawable(ColorDrawable(Color.BLACK))
        }
    }

    internal fun onVideoSizeChanged(width: Int, height: Int, pixelWidthAspectRatio: Float) {
        Log.d(LOG_TAG, "onVideoSizeChanged: ${width}x${height} ratio $pixelWidthAspectRatio")
        // Update aspect ratio from video aspect ratio and pixels aspect (used by some manufacturers)
        if (height > 0) {
            // Display ratio includes pixel aspect: 1440x1080 with pixel ratio 1.333 gives
            // 1920/1080, about 1.78. A zero height is skipped to avoid dividing by zero.
            ratioFrameLayout.setAspectRatio((width * pixelWidthAspectRatio) / height)
        }
    }

    internal fun resumeFromBackground() {
        // Go to immersive mode if remain in fullscreen.
        if (isFullscreen()) {
            player?.fullscreenManager?.systemBarsManager?.hideSystemUi()
        }
    }

    /**
     * Overwrites both frames; a later video size change replaces the inner frame's ratio again.
     */
    fun setDefaultRatio(value: Float) {
        defaultRatio = value
        rootRatioFrameLayout.setAspectRatio(defaultRatio)
        ratioFrameLayout.setAspectRatio(defaultRatio)
    }

    fun setFullScreen(
        fullscreen: Boolean,
        fullScreenCause: FullScreenCause
    ) {
        if (fullscreen) {
            player?.fullscreenManager?.enterFullscreen(fullScreenCause)
        } else {
            player?.fullscreenManager?.exitFullscreen(fullScreenCause)
        }
    }

    fun setResizeMode(resizeMode: Int) {
        ratioResizeMode = resizeMode
        rootRatioFrameLayout.setResizeMode(ratioResizeMode)
    }

    /**
     * Only calls with fromUserAction true persist the choice, so automatic zoom changes never
     * overwrite the user's preference.
     */
    fun setZoomIn(fromUserAction: Boolean = false) {
        if (zoomed.not()) {

            ContextUtil.getActivity(context)?.let { activity ->
                // Handle cutout mode to draw view from camera house area
                DeviceUtil.addCutoutToWindow(activity)
            }
            // ZOOM fills the frame and crops the video edges that overflow.
            ratioFrameLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)

            // If zoom is user choice, update it to player settings
            if (fromUserAction) {
                UserPrefsUtils.saveZoomedVideo(context, true)
            }
            zoomed = true
        }
    }

    fun setZoomOut(fromUserAction: Boolean = false) {
        if (zoomed) {
            ContextUtil.getActivity(context)?.let { activity ->
                DeviceUtil.removeCutoutToWindow(activity)
            }
            // FIT shows the whole video, letterboxing if needed.
            ratioFrameLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
            if (fromUserAction) {
                UserPrefsUtils.saveZoomedVideo(context, false)
            }
            zoomed = false
        }
    }

    // Player component initialization methods

    private fun setOnApplyWindowInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
            updateLayoutParamsFromCutout(if (isFullscreen()) windowInsets.displayCutout else null)
            WindowInsetsCompat.CONSUMED
        }
    }

    fun updateLayoutParamsFromCutout(displayCutout: DisplayCutoutCompat?) {
        updateLayoutParams(subtitleView, displayCutout)
    }

    private fun updateLayoutParams(view: View, displayCutout: DisplayCutoutCompat?) {
        // Requires the subtitle view's layout params to be MarginLayoutParams; the cast throws
        // otherwise.
        val marginLayoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = displayCutout?.safeInsetTop ?: 0
        marginLayoutParams.leftMargin = displayCutout?.safeInsetLeft ?: 0
        marginLayoutParams.rightMargin = displayCutout?.safeInsetRight ?: 0
        marginLayoutParams.bottomMargin = displayCutout?.safeInsetBottom ?: 0
        // Reassigning the params makes the view pick up the new margins on the next layout.
        view.layoutParams = marginLayoutParams
    }


    companion object {
        /**
         * Tag for the video size log in onVideoSizeChanged.
         */
        private val LOG_TAG: String = FtvPlayerFrameLayout::class.java.simpleName
    }
}
